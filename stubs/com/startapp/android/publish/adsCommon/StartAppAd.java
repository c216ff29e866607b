/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here. Nothing is fetched or
 * shown; loadAd answers its listener on the main looper: with onReceiveAd, as a loaded ad would,
 * or with onFailedToReceiveAd when the device has no connected network.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd {

    public enum AdMode { REWARDED_VIDEO }

    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }

    public void showAd() {
    }

    public void onBackPressed() {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    listener.onReceiveAd(new Ad());
                } else {
                    listener.onFailedToReceiveAd(new Ad());
                }
            }
        });
    }
}
