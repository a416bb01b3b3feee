/*
 * Gathers drawable ids under fixed names: a plain drawable and two highlight variants, then one
 * button, panel and layout drawable for each skin.
 */
package com.cyvelor.common.customdialog;

/**
 * Drawables of the dialog buttons and of the three skins.
 */
public final class AppIconIds
{
	public static final int plain = R.drawable.plain;
	public static final int lightHighlight = R.drawable.light_highlight;
	public static final int darkHighlight = R.drawable.dark_highlight;
	/**
	 * The trailing 0, 1 or 2 is the skin index, the same suffix DialogColorIds uses for that
	 * skin's text colours.
	 */
	public static final int buttonSkin0 = R.drawable.button_skin0;
	public static final int buttonSkin1 = R.drawable.button_skin1;
	public static final int buttonSkin2 = R.drawable.button_skin2;
	public static final int panelSkin0 = R.drawable.panel_skin0;
	public static final int panelSkin1 = R.drawable.panel_skin1;
	public static final int panelSkin2 = R.drawable.panel_skin2;
	public static final int layoutSkin0 = R.drawable.layout_skin0;
	public static final int layoutSkin1 = R.drawable.layout_skin1;
	public static final int layoutSkin2 = R.drawable.layout_skin2;
}
