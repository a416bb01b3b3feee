/*
 * Click handler for the neutral button. It reads the builder's listener at click time, passes the
 * dialog and BUTTON_NEUTRAL to it if set, then dismisses the dialog.
 */
package com.cyvelor.common.customdialog;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener
{
	final CustomDialogBuilder builder;
	final CustomDialog dialog;
	
	NeutralClickListener(CustomDialogBuilder b, CustomDialog d)
	{
		builder = b;
		dialog = d;
	}
	
	public void onClick(View v)
	{
		// call the listener
		if (builder.neutralListener != null)
		{
			builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		}
		// always dismiss for neutral button
		dialog.dismiss();
	}
}
