package com.cyvelor.common.customdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class ConfirmationDialogFragment extends DialogFragment
{

    /**
     * These fields are not saved to the Bundle, so a fragment recreated through the no-arg
     * constructor has a null message and listener and uses the default buttons.
     */
    String message;
    int requestCode;
    ConfirmationCallback listener;
    int positiveButtonText = StringRes.ok;
    int negativeButtonText = StringRes.cancel;


    /**
     * Needed by the fragment manager to recreate the fragment after a configuration change.
     */
    public ConfirmationDialogFragment()
    {
        super();
    }

    // use this to instantiate your dialog
    public ConfirmationDialogFragment(final int requestCode,
                                      @Nullable final ConfirmationCallback listener,
                                      final String message,
                                      int positiveButtonText,
                                      int negativeButtonText)
    {
        this.message = message;
        this.listener = listener;
        this.requestCode = requestCode;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final CustomDialogBuilder builder = new CustomDialogBuilder(getActivity());
        builder.setMessage(message);
        builder.setDialogStyle(2);
        // A text id of -1 leaves that button out.
        if(positiveButtonText != -1) {
            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    if (listener != null)
                        listener.onPositiveClick(requestCode);
                }
            });
        }
        if(negativeButtonText != -1) {
            builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    if (listener != null)
                        listener.onNegativeClick(requestCode);
                }
            });
        }
        final Dialog dialog = builder.create();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                // Every key is consumed because onKey always returns true. Back reports a negative
                // click and dismisses only on ACTION_DOWN, and only when a negative button exists,
                // so a dialog with just a positive button cannot be closed with Back.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    if(negativeButtonText != -1) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (listener != null)
                                listener.onNegativeClick(requestCode);
                            dialog.dismiss();
                        }
                    }
                }
                return true;
            }
        });
        // Together with the key listener, this means the dialog closes only through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
