/*
 * Republishes string ids under their resource names for the shared about, exit, rate, feedback and
 * share actions, the store-missing toast and the permission dialogs.
 */
package com.cyvelor.common.customdialog;

/**
 * String resources of the shared dialogs.
 */
public final class StringRes
{
	public static final int aboutContent = R.string.aboutContent;
	public static final int ok = R.string.ok;
	public static final int cancel = R.string.cancel;
	public static final int exit = R.string.exit;
	public static final int moreApps = R.string.moreApps;
	public static final int exitMessage = R.string.exitMessage;
	public static final int feedbackMessage = R.string.feedbackMessage;
	public static final int sendFeedback = R.string.sendFeedback;
	public static final int rateMessage = R.string.rateMessage;
	public static final int rateNow = R.string.rateNow;
	public static final int shareText = R.string.shareText;
	public static final int shareChooserTitle = R.string.shareChooserTitle;
	/**
	 * OptionsScreenTest expects this message as the toast when the rate row cannot open a store.
	 */
	public static final int storeNotAvailable = R.string.storeNotAvailable;
	public static final int dialog_positive = R.string.dialog_positive;
	public static final int dialog_negative = R.string.dialog_negative;
	/**
	 * Same name as IconRes.scroll_item_before, but this is a string resource, so the two fields
	 * hold different ids.
	 */
	public static final int scroll_item_before = R.string.scroll_item_before;
	public static final int scroll_item_after = R.string.scroll_item_after;
}
