/*
 * Gives subclasses one shared progress dialog and short on-screen messages. The show methods build
 * a spinner dialog on the first call and afterwards only change its text, so the first caller
 * decides whether it can be cancelled. dismissProgress closes it and clears the field, so the next
 * show builds a new one. Messages go to a Snackbar on the content view, or to a Toast when that
 * view is not found.
 */
package com.cyvelor.easyvolumecontrol;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyvelor.common.LanguageActivity;
import com.google.android.material.snackbar.Snackbar;

public abstract class BaseActivity extends LanguageActivity {
    /**
     * Null until a show method creates a dialog, and null again after dismissProgress; every show
     * and update method tests it to choose between building a dialog and changing its text.
     */
    protected ProgressDialog progressDialog;

    protected void dismissProgress() {
        if (progressDialog != null) {
            // Any error from dismissing is swallowed so the field below is still cleared and the
            // next show call builds a new dialog.
            try {
                progressDialog.dismiss();
            } catch (Throwable ignored) {
            }
            progressDialog = null;
        }
    }

    protected void showProgressRes(int resId) {
        showProgressMessage(getResources().getString(resId));
    }

    protected void showProgressResCancelable(int resId, DialogInterface.OnCancelListener listener) {
        showProgressMessageCancelable(getResources().getString(resId), listener);
    }

    protected void showProgressMessage(@NonNull String message) {
        if (progressDialog != null) {
            updateProgressMessage(message);
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back press or an outside touch cannot close this dialog, so it stays until
            // dismissProgress is called.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    protected void showProgressMessageCancelable(@NonNull String message, DialogInterface.OnCancelListener listener) {
        if (progressDialog != null) {
            // An existing dialog keeps its own cancelable setting and listener; only its text
            // changes here.
            updateProgressMessage(message);
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // With no setCancelable call, the dialog keeps the Android default of being
            // cancelable, and the listener runs when the user cancels it.
            progressDialog.setOnCancelListener(listener);
            progressDialog.show();
        }
    }

    protected void showMessageRes(int resId) {
        showMessage(getResources().getString(resId));
    }

    protected void showMessage(@NonNull String message) {
        View rootView = findViewById(android.R.id.content);
        // With no content view to attach a Snackbar to, the message falls back to a Toast.
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void updateProgressMessage(String text) {
        if (progressDialog != null) {
            try {
                progressDialog.setMessage(text);
            } catch (Throwable ignored) {
            }
        }
    }
}
