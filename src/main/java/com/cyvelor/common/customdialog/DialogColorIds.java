/*
 * Holds primary, secondary and tertiary text colour ids for each of the three skins; callers pick
 * a colour by the trailing skin index.
 */
package com.cyvelor.common.customdialog;

/**
 * Text colours of the three skins.
 */
public final class DialogColorIds
{
	/**
	 * Indexes 0, 1 and 2 match the buttonSkin, panelSkin and layoutSkin drawables of AppIconIds.
	 */
	public static final int primaryColorSkin0 = R.color.primaryColorSkin0;
	public static final int primaryColorSkin1 = R.color.primaryColorSkin1;
	public static final int primaryColorSkin2 = R.color.primaryColorSkin2;
	public static final int secondaryColorSkin0 = R.color.secondaryColorSkin0;
	public static final int secondaryColorSkin1 = R.color.secondaryColorSkin1;
	public static final int secondaryColorSkin2 = R.color.secondaryColorSkin2;
	public static final int tertiaryColorSkin0 = R.color.tertiaryColorSkin0;
	public static final int tertiaryColorSkin1 = R.color.tertiaryColorSkin1;
	public static final int tertiaryColorSkin2 = R.color.tertiaryColorSkin2;
}
