package com.cyvelor.common.customdialog;

/**
 * Told which button closed a dialog; requestCode tells the caller's dialogs apart.
 */
public interface ConfirmationCallback
{
	void onPositiveClick(int requestCode);

	void onNegativeClick(int requestCode);
}
