/*
 * Stand-in for the InMobi ad SDK, an ad service that is not rebuilt here. With nothing to load it
 * is always ready, and show displays nothing.
 */
package com.inmobi.ads;

public class InMobiInterstitial {

    public boolean isReady() {
        return true;
    }

    public void show() {
    }
}
