package com.cyvelor.easyvolumecontrol;

import android.os.Bundle;

import com.cyvelor.common.SplashActivity;

/**
 * The launcher: the splash, then the main screen.
 */
public class LauncherActivity extends SplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleNavigation(MainActivity.class, false);
    }
}
