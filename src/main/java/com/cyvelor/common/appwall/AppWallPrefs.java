package com.cyvelor.common.appwall;

/**
 * Its name names the preferences file that the app wall and SkinHelper share.
 */
public final class AppWallPrefs {
}
