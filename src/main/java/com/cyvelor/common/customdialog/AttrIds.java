/*
 * Holds two fixed integer attribute identifiers as public constants.
 */
package com.cyvelor.common.customdialog;

public final class AttrIds
{
	public static final int firstAttrId = 0x7F01000D;
	public static final int secondAttrId = 0x7F01000F;
}
