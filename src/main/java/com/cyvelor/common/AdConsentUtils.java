package com.cyvelor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the consent state that a consent form stores on the device under the IAB TCF keys of the
 * default preferences. Where no consent is required (IABTCF_gdprApplies is not 1), ads may start.
 */
public class AdConsentUtils {
    static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    static boolean consentRequired(Context context) {
        return getPrefs(context).getInt("IABTCF_gdprApplies", 0) == 1;
    }

    /**
     * True where no consent is required, or once the user has answered the consent form.
     */
    public static boolean canInitAds(Context context) {
        return !consentRequired(context) || getPrefs(context).getString("IABTCF_TCString", "").length() > 0;
    }

    /**
     * True where no consent is required, or when the user allowed purpose 1, storing and reading
     * information on the device.
     */
    public static boolean hasAdConsent(Context context) {
        return !consentRequired(context) || getPrefs(context).getString("IABTCF_PurposeConsents", "").startsWith("1");
    }
}
