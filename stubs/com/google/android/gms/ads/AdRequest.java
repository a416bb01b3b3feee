/*
 * Stand-in for the Google Mobile Ads SDK, which no served package has. A device is a test device
 * when the MD5 of its ANDROID_ID, in upper-case hex, is among the ids given to this request or to
 * MobileAds.setRequestConfiguration.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    final Set<String> testDevices;

    AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public boolean isTestDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null)
            return false;
        String deviceId;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes("UTF-8"));
            deviceId = String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            return false;
        }
        RequestConfiguration configuration = MobileAds.requestConfiguration;
        return testDevices.contains(deviceId)
                || (configuration != null && configuration.testDeviceIds.contains(deviceId));
    }

    public static class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashSet<>(testDevices));
        }
    }
}
