/*
 * Holds three fixed integer color identifiers as public constants.
 */
package com.cyvelor.common.customdialog;

public final class ColorIds
{
	public static final int firstColorId = 0x7F060069;
	public static final int secondColorId = 0x7F06006A;
	public static final int thirdColorId = 0x7F06006B;
}
