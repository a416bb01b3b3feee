package com.cyvelor.common.customdialog;

/**
 * Arrays of the skins screen.
 */
public final class DialogArrayIds
{
	public static final int skinNames = R.array.skinNames;
}
