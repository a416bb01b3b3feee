package com.cyvelor.common.customdialog;

/**
 * Animated drawables of the permission dialogs.
 */
public final class DrawableRes
{
	public static final int permission_hint_anim = R.drawable.permission_hint_anim;
}
