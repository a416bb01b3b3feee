/*
 * Stand-in for the Google Mobile Ads SDK, which no served package has: it keeps the context and the
 * test device ids it is given and serves no real ads; the stand-in plays no sound.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static Context initializedWith;
    static RequestConfiguration requestConfiguration;

    public static void initialize(Context context) {
        initializedWith = context;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void setAppVolume(float volume) {
    }
}
