/*
 * Application subclass that publishes itself as a static context at startup and initializes the
 * mobile ads SDK only when both consent checks pass.
 */
package com.cyvelor.easyvolumecontrol;

import android.app.Application;
import android.content.Context;

import com.cyvelor.common.AdConsentUtils;
import com.cyvelor.common.commonutils.CommonUtilities;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class EasyVolumeControlApplication extends Application {
	/**
	 * Stays null until onCreate runs, so getAppContext returns null before then.
	 */
	static Context appContext = null;

	public static Context getAppContext() {
		return appContext;
	}
	
	boolean adsLoaded = false;
	boolean adsAllowed = true;
	
	public static void initAds() {
        MobileAds.initialize(getAppContext());
    	MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(CommonUtilities.getTestDeviceIds()).build());
        MobileAds.setAppVolume(0.5f);
	}
	
	@Override
    public void onCreate() {
        try {
            // Loads the AsyncTask class at startup; any Throwable is ignored so startup continues.
            Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
            // ignored
        }

		// Must be set before initAds, which reads the context through getAppContext.
		appContext = this;
		super.onCreate();
    	// Ads are initialized only when both canInitAds and hasAdConsent return true.
    	if(AdConsentUtils.canInitAds(this))
    		if(AdConsentUtils.hasAdConsent(this))
    			initAds();
	}
}
