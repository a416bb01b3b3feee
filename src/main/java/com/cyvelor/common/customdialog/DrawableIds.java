/*
 * Holds one fixed integer drawable identifier as a public constant.
 */
package com.cyvelor.common.customdialog;

public final class DrawableIds
{
	public static final int drawableId = 0x7F020000;
}
