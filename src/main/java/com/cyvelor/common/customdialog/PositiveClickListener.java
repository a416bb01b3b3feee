/*
 * Click handler for the positive button. It passes BUTTON_POSITIVE to the builder's listener if
 * one is set, and it dismisses the dialog only while the builder's autoDismiss flag is true.
 */
package com.cyvelor.common.customdialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener
{
	final CustomDialogBuilder builder;
	final CustomDialog dialog;
	
	PositiveClickListener(CustomDialogBuilder b, CustomDialog d)
	{
		builder = b;
		dialog = d;
	}

	public void onClick(View v)
	{
		// call the listener
		if (builder.positiveListener != null)
		{
			builder.positiveListener.onClick(dialog,
					DialogInterface.BUTTON_POSITIVE);
		}
		if (builder.autoDismiss)
		{
			dialog.dismiss();
		}
	}
}
