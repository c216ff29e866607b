/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here. Nothing is fetched or
 * shown; loadAd answers its listener with onReceiveAd on the main looper, as a loaded ad would.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd {

    public enum AdMode { REWARDED_VIDEO }

    public StartAppAd(Context context) {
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(new Ad());
            }
        });
    }
}
