/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package com.cyvelor.easyvolumecontrol;

import android.util.Log;

final class DebugLogger {
    static void log(String message) {
        Log.d("EasyVolumeControl", message);
    }
}
