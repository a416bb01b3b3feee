package com.cyvelor.common.customdialog;

/**
 * Icons of the permission dialogs.
 */
public final class IconRes
{
	public static final int scroll_item_before = R.drawable.scroll_item_before;
	public static final int scroll_item_after = R.drawable.scroll_item_after;
}
