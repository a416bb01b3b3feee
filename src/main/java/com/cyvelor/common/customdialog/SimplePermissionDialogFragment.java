/*
 * Shows a permission dialog with the prompt text, the app's name and icon, and a hint animation
 * that replays with a one-second pause between runs. PermissionView starts the animation in its
 * constructor, and each end posts startIconRunnable on the icon view to start it again. The
 * fragment keeps its id, text, app name and icon in fields, saves them in onSaveInstanceState and
 * reads them back in onCreateDialog before building the view. The buttons, Back and onDestroyView
 * each call release() to end the loop.
 */
package com.cyvelor.common.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.lang.ref.SoftReference;

public class SimplePermissionDialogFragment extends DialogFragment {
    String text;
    String appName;
    int iconId;

    /**
     * Setting either id to -1 leaves that button out.
     */
    protected int positiveButtonId = StringRes.dialog_positive;
    protected int negativeButtonId = StringRes.dialog_negative;
    protected int dialogId;

    /**
     * The soft reference can be cleared, so each use checks get() for null.
     */
    SoftReference<ConfirmationCallback> dialogListener;
    PermissionView permissionView;
    class PermissionView {
        View rootView;
        AppCompatImageView iconView;
        AnimatedVectorDrawableCompat iconAnimation;
        public PermissionView(Context context, String text, String appName, int iconRes) {
            rootView = LayoutInflater.from(context).inflate(LayoutRes.simple_permission_dialog, null);
            TextView dialogText = rootView.findViewById(IdRes.dialog_text);
            dialogText.setText(text);

            TextView appNameView = rootView.findViewById(IdRes.app_name);
            appNameView.setText(appName);
            iconView = rootView.findViewById(IdRes.anim_icon);
            AppCompatImageView appIconView = rootView.findViewById(IdRes.app_icon);
            appIconView.setImageResource(iconRes);
            iconAnimation = AnimatedVectorDrawableCompat.create(context, DrawableRes.permission_hint_anim);
            iconView.setImageDrawable(iconAnimation);
            iconAnimation.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // release() nulls iconView, so an animation that ends after release posts
                    // nothing.
                    if(iconView != null)
                        iconView.postDelayed(startIconRunnable, 1000);
                }
            });
            iconAnimation.start();
        }
        // Replays the hint animation after a pause
        Runnable startIconRunnable = new Runnable() {
            @Override
            public void run() {
                // iconAnimation is null here when release() ran while the animation was playing.
                if(iconAnimation != null)
                    iconAnimation.start();
            }
        };
        public View getRootView() {
            return rootView;
        }
        /**
         * Removes the pending replay first and nulls iconView so that onAnimationEnd cannot post
         * another. The drawable is stopped and dropped only if it is running; otherwise it stays
         * but no longer loops.
         */
        public void release() {
            if(iconView != null) {
                iconView.removeCallbacks(startIconRunnable);
                iconView = null;
            }
            if(iconAnimation != null && iconAnimation.isRunning()) {
                iconAnimation.clearAnimationCallbacks();
                iconAnimation.stop();
                iconAnimation = null;
            }
        }
    }
    /**
     * Loads the values into the fields through readArguments. No fragment arguments are set, so
     * onSaveInstanceState is what carries them across recreation.
     */
    public static SimplePermissionDialogFragment newInstance(int dialogId, String text, String appName, int iconId, ConfirmationCallback listener) {
        SimplePermissionDialogFragment fragment = new SimplePermissionDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dlg_id", dialogId);
        args.putString("dlg_text", text);
        args.putString("dlg_app_name", appName);
        args.putInt("dlg_icon_id", iconId);
        fragment.readArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    void readArguments(Bundle args) {
        dialogId = args.getInt("dlg_id");
        text = args.getString("dlg_text");
        appName = args.getString("dlg_app_name");
        iconId = args.getInt("dlg_icon_id");
    }
    void writeArguments(Bundle args) {
        args.putInt("dlg_id", dialogId);
        args.putString("dlg_text", text);
        args.putString("dlg_app_name", appName);
        args.putInt("dlg_icon_id", iconId);
    }

    void setListener(ConfirmationCallback listener) {
        dialogListener = new SoftReference<>(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener is not saved. After recreation, or once the soft reference is cleared, the
        // host activity is used if it implements ConfirmationCallback; otherwise clicks notify no
        // one.
        if(dialogListener == null || dialogListener.get() == null) {
            if(getActivity() instanceof ConfirmationCallback)
                dialogListener = new SoftReference<>((ConfirmationCallback) getActivity());
        }
        // Restored values must be read before PermissionView is built, because its constructor
        // takes them.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState);
        }
        permissionView = new PermissionView(getContext(), text, appName, iconId);
        CustomDialogBuilder builder = new CustomDialogBuilder(getActivity());
        builder.setView(permissionView.getRootView());
        builder.setDialogStyle(2);
        if(positiveButtonId != -1)
            builder.setPositiveButton(positiveButtonId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(dialogListener != null && dialogListener.get() != null)
                        dialogListener.get().onPositiveClick(dialogId);
                    if(permissionView != null) {
                        // Ends the replay loop. Nulling the field keeps onDestroyView from
                        // releasing a second time.
                        permissionView.release();
                        permissionView = null;
                    }
                }
            });
        if(negativeButtonId != -1)
            builder.setNegativeButton(negativeButtonId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(dialogListener != null && dialogListener.get() != null)
                        dialogListener.get().onNegativeClick(dialogId);
                    if(permissionView != null) {
                        permissionView.release();
                        permissionView = null;
                    }
                }
            });
        Dialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back, on ACTION_DOWN only, cancels, releases the animation and dismisses. Back and
                // Escape are consumed; other keys reach the buttons and the system.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(dialogListener != null && dialogListener.get() != null)
                        dialogListener.get().onNegativeClick(dialogId);
                    if(permissionView != null) {
                        permissionView.release();
                        permissionView = null;
                    }
                    dialog.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE;
            }
        });
        // Outside touches do not close the dialog, so it closes only through the buttons, Back or
        // the host.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Stops the hint loop when the dialog goes away by rotation, finish or the host's dismiss.
        if(permissionView != null) {
            permissionView.release();
            permissionView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that readArguments reads in onCreateDialog.
        writeArguments(outState);
    }
}
