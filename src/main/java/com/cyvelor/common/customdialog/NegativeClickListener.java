/*
 * Click handler for the dialog's negative button. It reads the builder's negative listener at
 * click time, reports BUTTON_NEGATIVE to it if one is set, then dismisses the dialog.
 */
package com.cyvelor.common.customdialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener
{
	final CustomDialogBuilder builder;
	final CustomDialog dialog;
	
	NegativeClickListener(CustomDialogBuilder b, CustomDialog d)
	{
		builder = b;
		dialog = d;
	}
	
	public void onClick(View v)
	{
		// call the listener
		if (builder.negativeListener != null)
		{
			builder.negativeListener.onClick(dialog,
					DialogInterface.BUTTON_NEGATIVE);
		}
		// always dismiss for negative button
		dialog.dismiss();
	}
}
