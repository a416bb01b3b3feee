/*
 * Stand-in for the Google Mobile Ads SDK, which no served package has: the stand-in never fails,
 * so it never calls this listener.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
