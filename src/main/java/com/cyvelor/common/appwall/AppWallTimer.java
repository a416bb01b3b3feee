package com.cyvelor.common.appwall;

import android.content.Context;

public final class AppWallTimer {
    /**
     * Stores when the app wall was last shown, in milliseconds.
     */
    public static void recordShown(Context context, long time) {
        context.getSharedPreferences(AppWallPrefs.class.getName(), Context.MODE_PRIVATE)
                .edit().putLong("app_wall_shown", time).apply();
    }
}
