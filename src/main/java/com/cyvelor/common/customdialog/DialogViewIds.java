/*
 * Republishes the R.id values of the views in the custom dialog, folder picker and skins-screen
 * layouts, so callers can find those views through these names.
 */
package com.cyvelor.common.customdialog;

/**
 * View ids of the custom dialog, the folder picker and the skins screen.
 */
public final class DialogViewIds
{
	/**
	 * Each field equals the R.id of the same name. Renaming a view id in a layout breaks this
	 * class until the matching field here is renamed too.
	 */
	public static final int positiveButton = R.id.positiveButton;
	public static final int neutralButton = R.id.neutralButton;
	public static final int negativeButton = R.id.negativeButton;
	public static final int messageText = R.id.messageText;
	public static final int contentLayout = R.id.contentLayout;
	public static final int directoryList = R.id.directoryList;
	public static final int pathText = R.id.pathText;
	public static final int nameField = R.id.nameField;
	public static final int confirmButton = R.id.confirmButton;
	public static final int cancelButton = R.id.cancelButton;
	public static final int directoryName = R.id.directoryName;
	public static final int back = R.id.back;
	public static final int appWall = R.id.appWall;
	public static final int skinWheel = R.id.skinWheel;
	public static final int headerPanel = R.id.headerPanel;
	public static final int rootLayout = R.id.rootLayout;
	public static final int headerText = R.id.headerText;
	public static final int labelText = R.id.labelText;
	public static final int firstButtonFrame = R.id.firstButtonFrame;
	public static final int secondButtonFrame = R.id.secondButtonFrame;
	public static final int adLayout = R.id.adLayout;
}
