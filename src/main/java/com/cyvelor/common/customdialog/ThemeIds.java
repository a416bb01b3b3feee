package com.cyvelor.common.customdialog;

/**
 * dialogTheme is passed to every CustomDialog that CustomDialogBuilder creates.
 */
public final class ThemeIds
{
	public static final int dialogTheme = 0x7F0C00A0;
}
