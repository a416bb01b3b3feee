/*
 * A Dialog subclass whose constructor only forwards the context and theme.
 */
package com.cyvelor.common.customdialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog
{
	public CustomDialog(Context context, int theme)
	{
		super(context, theme);
	}
}
