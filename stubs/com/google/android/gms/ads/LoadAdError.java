/*
 * Stand-in for the Google Mobile Ads SDK, which no served package has.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
