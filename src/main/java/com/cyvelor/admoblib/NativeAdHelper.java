package com.cyvelor.admoblib;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Fills and colours the native ad view of activity_base_options.
 */
public class NativeAdHelper {
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.findViewById(R.id.ad_title)).setText(nativeAd.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_organization)).setText(nativeAd.getAdvertiser());
        ((TextView) adView.findViewById(R.id.ad_disclaimer)).setText(nativeAd.getBody());
        adView.setNativeAd(nativeAd);
    }

    /**
     * All arguments after adView are resource ids: four text colours, then the backgrounds of the
     * ad label and of the line above the ad.
     */
    public static void applyNativeAdColors(Context context, NativeAdView adView, int titleColorId, int organizationColorId, int disclaimerColorId, int adLabelColorId, int adLabelBackgroundId, int topLineBackgroundId) {
        Resources resources = context.getResources();
        ((TextView) adView.findViewById(R.id.ad_title)).setTextColor(resources.getColor(titleColorId));
        ((TextView) adView.findViewById(R.id.ad_organization)).setTextColor(resources.getColor(organizationColorId));
        ((TextView) adView.findViewById(R.id.ad_disclaimer)).setTextColor(resources.getColor(disclaimerColorId));
        TextView adLabel = adView.findViewById(R.id.ad_label);
        adLabel.setTextColor(resources.getColor(adLabelColorId));
        adLabel.setBackgroundResource(adLabelBackgroundId);
        adView.findViewById(R.id.ad_top_line).setBackgroundResource(topLineBackgroundId);
    }
}
