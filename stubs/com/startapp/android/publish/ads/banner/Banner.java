/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: a banner view that
 * shows nothing.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }
}
