/*
 * Republishes R.id values for the app wall's list and for the permission dialogs' text, icons,
 * list, scroll hint and item views.
 */
package com.cyvelor.common.customdialog;

/**
 * View ids of the app wall and permission dialogs.
 */
public final class IdRes
{
	public static final int appList = R.id.appList;
	public static final int dialog_text = R.id.dialog_text;
	public static final int app_name = R.id.app_name;
	public static final int anim_icon = R.id.anim_icon;
	public static final int app_icon = R.id.app_icon;
	public static final int permission_list = R.id.permission_list;
	public static final int scroll_hint = R.id.scroll_hint;
	public static final int item_icon = R.id.item_icon;
	public static final int item_label = R.id.item_label;
	public static final int item_pointer = R.id.item_pointer;
}
