/*
 * A confirmation dialog fragment that builds a CustomDialogBuilder dialog from a message and up to
 * two button texts. It reports clicks to a ConfirmationCallback along with the request code given
 * at construction. onSaveInstanceState writes the fields, and onCreateDialog reads them back when
 * the fragment is recreated. A button text of -1 omits that button, and the key handler makes Back
 * behave like the negative button.
 */
package com.cyvelor.common.customdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class ConfirmationDialogFragment extends DialogFragment
{

    /**
     * The message, request code and button texts are saved to the Bundle; the listener is not, so
     * a recreated fragment reports to its activity when that implements ConfirmationCallback.
     */
    String message;
    int requestCode;
    ConfirmationCallback listener;
    int positiveButtonText = StringRes.ok;
    int negativeButtonText = StringRes.cancel;


    /**
     * No-argument constructor that the fragment manager uses when recreating the fragment. The
     * fields then come from the saved Bundle in onCreateDialog.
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
        // Only stores the values; nothing is built until onCreateDialog. With a null listener,
        // clicks are not reported.
        this.message = message;
        this.listener = listener;
        this.requestCode = requestCode;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        // Restoring here is enough because the dialog is built only in this method. The keys must
        // match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("conf_message");
            requestCode = savedInstanceState.getInt("conf_request_code");
            positiveButtonText = savedInstanceState.getInt("conf_positive_text");
            negativeButtonText = savedInstanceState.getInt("conf_negative_text");
            if (getActivity() instanceof ConfirmationCallback)
                listener = (ConfirmationCallback) getActivity();
        }
        final CustomDialogBuilder builder = new CustomDialogBuilder(getActivity());
        builder.setMessage(message);
        builder.setDialogStyle(2);
        // -1 means no button. For example, the about dialog passes -1 as positive and OK as
        // negative, which gives a single OK button.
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
        // Building happens after all buttons are set, so the key listener is attached to the
        // finished dialog.
        final Dialog dialog = builder.create();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                // Back reports a negative click and dismisses only on ACTION_DOWN, and only when a
                // negative button exists, so a dialog with just a positive button cannot be closed
                // with Back. Back and Escape are consumed; other keys reach the buttons and system.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    if(negativeButtonText != -1) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (listener != null)
                                listener.onNegativeClick(requestCode);
                            dialog.dismiss();
                        }
                    }
                }
                return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE;
            }
        });
        // Touching outside does not close the dialog, so it closes only from a button or from Back
        // when a negative button exists.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreateDialog. A mismatched key would restore a
        // null message or 0 for the ints.
        outState.putString("conf_message", message);
        outState.putInt("conf_request_code", requestCode);
        outState.putInt("conf_positive_text", positiveButtonText);
        outState.putInt("conf_negative_text", negativeButtonText);
    }
}
