package com.cyvelor.common.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Gathers texts, listeners and styling for create(). create() clears the context and texts, so one
 * builder yields one dialog.
 */
public class CustomDialogBuilder
{
	private Context context;
	private String message;
	private String positiveText;
	private String neutralText;
	private String negativeText;
	private View contentView;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener neutralListener;
	DialogInterface.OnClickListener negativeListener;
	/**
	 * Only the positive button honours this. The neutral and negative buttons always dismiss.
	 */
	boolean autoDismiss = true;
	/**
	 * Button to highlight: 0 positive, 1 neutral, 2 negative. -1 highlights none.
	 */
	int highlightedButton = -1;
	boolean lightStyle = true;
	boolean cancelable = true;

	public CustomDialogBuilder(Context context)
	{
		this.context = context;
	}

	/**
	 * Create the custom dialog; the builder's context and texts are cleared afterwards
	 */
	public CustomDialog create()
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// instantiate the dialog with the custom Theme
		final CustomDialog dialog = new CustomDialog(context, ThemeIds.dialogTheme);
		final View layout = inflater.inflate(DialogLayoutIds.customDialog, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// set the confirm button
		if (positiveText != null)
		{
			Button button = layout.findViewById(DialogViewIds.positiveButton);
			button.setText(positiveText);
			styleButton(highlightedButton == 0, button);
			// The listeners read the builder's listener fields at click time. create() does not
			// clear those fields, so they stay live.
			button.setOnClickListener(new PositiveClickListener(this, dialog));
		}
		else
		{
			// if no confirm button just set the visibility to GONE
			layout.findViewById(DialogViewIds.positiveButton).setVisibility(
					View.GONE);
		}

		if (neutralText != null)
		{
			Button button = layout.findViewById(DialogViewIds.neutralButton);
			button.setText(neutralText);
			styleButton(highlightedButton == 1, button);
			button.setOnClickListener(new NeutralClickListener(this, dialog));
		}
		else
		{
			// if no neutral button just set the visibility to GONE
			layout.findViewById(DialogViewIds.neutralButton).setVisibility(
					View.GONE);
		}
		
		if (negativeText != null)
		{
			Button button = layout.findViewById(DialogViewIds.negativeButton);
			button.setText(negativeText);
			styleButton(highlightedButton == 2, button);
			button.setOnClickListener(new NegativeClickListener(this, dialog));
		}
		else
		{
			// if no negative button just set the visibility to GONE
			layout.findViewById(DialogViewIds.negativeButton).setVisibility(
					View.GONE);
		}

		// set the content message
		if (message != null)
		{
			((TextView) layout.findViewById(DialogViewIds.messageText)).setText(message);
		}
		else if (contentView != null)
		{
			// if no message set
			// add the contentView to the dialog body
			LinearLayout contentLayout = layout.findViewById(DialogViewIds.contentLayout);
			contentLayout.removeAllViews();
			contentLayout.addView(
					contentView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(null);
		dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		// setCancelable is called only for false, so the Dialog default applies otherwise.
		if(!cancelable)
			dialog.setCancelable(cancelable);
		
		// Setters that take a resource id, and styleButton, read context, so they must run before
		// this point.
		context = null;
		message = null;
		positiveText = null;
		neutralText = null;
		negativeText = null;
		contentView = null;
		
		return dialog;
	}

	/**
	 * Set the Dialog message from a string resource
	 */
	public CustomDialogBuilder setMessage(int messageId)
	{
		// The resource must be plain text, because the CharSequence from getText is cast to
		// String.
		this.message = (String)context.getText(messageId);
		return this;
	}
	
	/**
	 * Set the positive button text from a string resource and its listener
	 */
	public CustomDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener)
	{
		this.positiveText = (String)context.getText(textId);
		this.positiveListener = onClickListener;
		return this;
	}

	/**
	 * Set the content view, shown when no message is set
	 */
	public CustomDialogBuilder setView(View contentView)
	{
		this.contentView = contentView;
		return this;
	}

	/**
	 * 2 is the light style, which every caller asks for; any other value is the dark one
	 */
	public CustomDialogBuilder setDialogStyle(int style)
	{
		this.lightStyle = style == 2;
		return this;
	}

	/**
	 * Set the Dialog message from String
	 */
	public CustomDialogBuilder setMessage(String message)
	{
		this.message = message;
		return this;
	}

	/**
	 * Reads colours through context, so it may only run inside create() before context is cleared.
	 */
	void styleButton(boolean highlight, Button button)
	{
		if (highlight)
		{
			if(lightStyle)
			{
				button.setBackgroundResource(AppIconIds.lightHighlight);
				button.setTextColor(context.getResources().getColor(TextColorIds.lightHighlight));
			}
			else
			{
				button.setBackgroundResource(AppIconIds.darkHighlight);
				button.setTextColor(context.getResources().getColor(TextColorIds.darkHighlight));
			}
		}
		else
		{
			button.setBackgroundResource(AppIconIds.plain);
			button.setTextColor(context.getResources().getColor(TextColorIds.plain));
		}
	}
	
	/**
	 * Takes 0, 1 or 2 as in highlightedButton. Any other value highlights nothing.
	 */
	public CustomDialogBuilder setHighlightedButton(int which)
	{
		this.highlightedButton = which;
		return this;
	}
	
	/**
	 * Set the neutral button text from a string resource and its listener
	 */
	public CustomDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener onClickListener)
	{
		this.neutralText = (String)context.getText(textId);
		this.neutralListener = onClickListener;
		return this;
	}
	
	public CustomDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener)
	{
		this.negativeText = (String)context.getText(textId);
		this.negativeListener = onClickListener;
		return this;
	}
}
