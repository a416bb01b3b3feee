/*
 * Republishes the layout ids of the app wall dialog, the two permission dialogs, and the scroll
 * list's plain and selected rows.
 */
package com.cyvelor.common.customdialog;

/**
 * Layouts of the app wall and permission dialogs.
 */
public final class LayoutRes
{
	public static final int appWallDialog = R.layout.app_wall_dialog;
	public static final int simple_permission_dialog = R.layout.simple_permission_dialog;
	public static final int need_to_scroll_permission_dialog = R.layout.need_to_scroll_permission_dialog;
	public static final int scroll_permission_item = R.layout.scroll_permission_item;
	public static final int scroll_permission_selected_item = R.layout.scroll_permission_selected_item;
}
