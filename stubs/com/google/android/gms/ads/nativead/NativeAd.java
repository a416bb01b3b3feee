/*
 * Stand-in for the Google Mobile Ads SDK, which no served package has: a plain native ad with a
 * headline, a body and an advertiser.
 */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String headline;
    private final String body;
    private final String advertiser;

    public NativeAd(String headline, String body, String advertiser) {
        this.headline = headline;
        this.body = body;
        this.advertiser = advertiser;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void destroy() {
    }
}
