/*
 * A dialog fragment like ConfirmationDialogFragment, but it shows a view from contentView instead
 * of a message. Button clicks and Back report to the listener with requestCode. The fields are
 * package-private and read only in onCreateDialog. Nothing is saved to the Bundle, so after
 * recreation the fields hold their initial values.
 */
package com.cyvelor.common.customdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public class CustomDialogFragment extends DialogFragment
{
    ConfirmationCallback listener;
    int requestCode;
    /**
     * -1 omits a button, as in ConfirmationDialogFragment. The defaults are OK and Cancel.
     */
    int positiveButtonText = StringRes.ok;
    int negativeButtonText = StringRes.cancel;
    View contentView;


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final CustomDialogBuilder builder = new CustomDialogBuilder(getActivity());
        // The dialog body comes only from contentView, which is read at the moment the dialog is
        // created.
        builder.setView(contentView);
        builder.setDialogStyle(2);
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
                // Unlike ConfirmationDialogFragment, Back always reports a negative click and
                // dismisses, even with no negative button; it acts on ACTION_DOWN only, so once a
                // press. Back and Escape are consumed; other keys reach the buttons and system.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null)
                        listener.onNegativeClick(requestCode);
                    dialog.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE;
            }
        });
        // Touching outside does not close the dialog, so it closes only from a button or Back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
