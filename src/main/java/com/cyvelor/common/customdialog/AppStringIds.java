package com.cyvelor.common.customdialog;

/**
 * String resources of the folder picker.
 */
public final class AppStringIds
{
	public static final int nameRequired = R.string.nameRequired;
}
