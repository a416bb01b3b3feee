/*
 * Stand-in for the Google Mobile Ads SDK, which no served package has: it keeps what it is given
 * and serves no real ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static Context initializedWith;
    static RequestConfiguration requestConfiguration;
    static float appVolume = 1f;

    public static void initialize(Context context) {
        initializedWith = context;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
