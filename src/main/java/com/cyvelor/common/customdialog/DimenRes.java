package com.cyvelor.common.customdialog;

/**
 * Dimensions of the permission dialogs.
 */
public final class DimenRes
{
	public static final int scroll_item_height = R.dimen.scroll_item_height;
}
