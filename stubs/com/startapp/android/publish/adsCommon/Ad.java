/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: the ad that the
 * listeners receive.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
