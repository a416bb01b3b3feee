package com.cyvelor.common.customdialog;

/**
 * Animations that close the skins screen.
 */
public final class DialogAnimIds
{
	public static final int closeEnterAnim = R.anim.close_enter;
	public static final int closeExitAnim = R.anim.close_exit;
}
