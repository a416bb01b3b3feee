package com.cyvelor.common.customdialog;

/**
 * Text colours of the dialog buttons.
 */
public final class TextColorIds
{
	public static final int plain = R.color.plain;
	public static final int lightHighlight = R.color.lightHighlight;
	public static final int darkHighlight = R.color.darkHighlight;
}
