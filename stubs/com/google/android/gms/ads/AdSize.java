/*
 * Stand-in for the Google Mobile Ads SDK, which no served package has.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
