package com.cyvelor.common.customdialog;

/**
 * Layouts of the custom dialog, the folder picker and the skins screen.
 */
public final class DialogLayoutIds
{
	public static final int customDialog = R.layout.custom_dialog;
	public static final int selectDirectory = R.layout.select_directory;
	public static final int directoryItem = R.layout.directory_item;
	public static final int skins = R.layout.skins;
}
