/*
 * Shows a permission dialog that acts out, in a loop, scrolling a three-row list to the app's row
 * and selecting it. ScrollPermissionView builds the content and chains its animations: the scroll
 * animator hands off to the pulse animator, the pulse's end starts the hint drawable, and the
 * drawable's end posts a runnable that restarts the scroll. The adapter's app row is selected
 * during the pulse and cleared when the hint appears. The fragment keeps its id, text, app name
 * and icon in fields, saves them in onSaveInstanceState and reads them back in onCreateDialog
 * before building the view; the buttons, Back and onDestroyView each call release() to break the
 * loop.
 */
package com.cyvelor.common.customdialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class NeedToScrollPermissionDialogFragment extends DialogFragment {
    /**
     * Owns the inflated content and the three animations. iconView also serves as the released
     * flag: release() nulls it, and each callback returns early when it is null.
     */
    static class ScrollPermissionView {
        private View rootView;
        RecyclerView list;
        View hintView;
        private ImageView iconView;
        AnimatedVectorDrawableCompat iconAnimation;
        PermissionAdapter adapter;
        ValueAnimator scrollAnimator;
        /**
         * The pulse runs 20 to 10 to 20, which the update listener turns into a pointer scale of
         * 1.0, then 0.5, then 1.0.
         */
        ValueAnimator pulseAnimator;
        View pointerView;
        public ScrollPermissionView(Context context, String text, String appName, int iconRes) {
            rootView = LayoutInflater.from(context).inflate(LayoutRes.need_to_scroll_permission_dialog, null);
            TextView dialogText = rootView.findViewById(IdRes.dialog_text);
            dialogText.setText(text);
            list = rootView.findViewById(IdRes.permission_list);
            hintView = rootView.findViewById(IdRes.scroll_hint);
            // The hint starts hidden and first appears when a pulse ends; until then only the list
            // shows.
            hintView.setVisibility(View.GONE);

            TextView appNameView = rootView.findViewById(IdRes.app_name);
            appNameView.setText(appName);
            ImageView appIconView = rootView.findViewById(IdRes.app_icon);
            appIconView.setImageResource(iconRes);

            iconView = rootView.findViewById(IdRes.anim_icon);
            // The drawable is not started here; it first starts when the pulse ends.
            iconAnimation = AnimatedVectorDrawableCompat.create(context, DrawableRes.permission_hint_anim);
            iconView.setImageDrawable(iconAnimation);
            iconAnimation.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    if(iconView == null)
                        return;
                    // Waits one second after the hint animation, then posts hintRunnable to
                    // restart the scroll. Posting it on iconView lets release() drop it with
                    // removeCallbacks on the same view.
                    iconView.postDelayed(hintRunnable, 1000);
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            list.setLayoutManager(linearLayoutManager);
            adapter = new PermissionAdapter(context, appName, iconRes);
            list.setAdapter(adapter);

            // Offset goes from 0 to minus one row height. For example, with a 56 px dimension,
            // item 0's top ends 56 px above the top of the list.
            scrollAnimator = ValueAnimator.ofInt(0, -context.getResources().getDimensionPixelSize(DimenRes.scroll_item_height));
            scrollAnimator.setDuration(1300);

            pulseAnimator = ValueAnimator.ofInt(20, 10, 20);
            pulseAnimator.setDuration(800);
            pulseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(iconView == null)
                        return;
                    // Swaps the list for the hint, showing the hint 10 ms later. The selection is
                    // cleared so the next scroll starts with no row highlighted.
                    list.setVisibility(View.INVISIBLE);
                    iconView.postDelayed(() -> {
                        showHint();
                    }, 10);
                    iconAnimation.start();
                    adapter.setSelectedPosition(-1);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            scrollAnimator.addUpdateListener(animation -> onScrollUpdate(animation));
            scrollAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Looked up again at each scroll end. If rootView has no such view, the pulse
                    // still runs and still selects the row, but scales nothing.
                    pointerView = rootView.findViewById(IdRes.item_pointer);
                    pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if(iconView == null)
                                return;
                            if(animation == null)
                                return;
                            int value = (int)animation.getAnimatedValue();
                            if(pointerView != null) {
                                // Scale is value / 20, so 20 gives 1.0 and 10 gives 0.5.
                                pointerView.setScaleX(value / 20.0f);
                                pointerView.setScaleY(value / 20.0f);
                            }
                            // Highlight the app's row at the smallest point of the pulse
                            if(value == 10) {
                                adapter.setSelectedPosition(1);
                            }
                        }
                    });
                    pulseAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The loop begins here in the constructor, so callers need no separate start call.
            scrollAnimator.start();
        }
        /**
         * Keeps item 0 anchored and shifts it by the animated offset, which makes the list appear
         * to scroll by itself. The cast relies on the LinearLayoutManager set in the constructor.
         */
        private void onScrollUpdate(ValueAnimator animation) {
            int animatedValue = (int)animation.getAnimatedValue();
            ((LinearLayoutManager)list.getLayoutManager()).scrollToPositionWithOffset(0, animatedValue);
        }
        // Restarts the scroll demonstration after the hint animation has played
        Runnable hintRunnable = new Runnable() {
            @Override
            public void run() {
                // Any exception is swallowed so the posted run ends quietly, for example when
                // release() has already nulled scrollAnimator.
                try {
                    scrollAnimator.start();
                    hintView.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }
        };
        private void showHint() {
            hintView.setVisibility(View.VISIBLE);
        }

        public View getRootView() {
            return rootView;
        }
        /**
         * Listeners are removed before cancel(), because ValueAnimator.cancel() also fires
         * onAnimationEnd, which would otherwise start the next stage. Each animation is cancelled
         * and nulled only if it is running at that moment. An idle one keeps its listeners, and
         * the iconView null checks inside them are what stop the loop.
         */
        public void release() {
            if(scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.removeAllUpdateListeners();
                scrollAnimator.removeAllListeners();
                scrollAnimator.cancel();
                scrollAnimator = null;
            }
            if(iconAnimation != null && iconAnimation.isRunning()) {
                iconAnimation.clearAnimationCallbacks();
                iconAnimation.stop();
                iconAnimation = null;
            }
            if(pulseAnimator != null && pulseAnimator.isRunning()) {
                pulseAnimator.removeAllListeners();
                pulseAnimator.removeAllUpdateListeners();
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
            if(iconView != null) {
                // Drops a pending hintRunnable so the scroll does not restart after release.
                iconView.removeCallbacks(hintRunnable);
                iconView = null;
            }
        }

        /**
         * Holds three fixed rows: one before, the app's row at position 1, and one after. Only
         * position 1 uses the selectable holder.
         */
        public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            class AdapterItem {
                int iconRes;
                String label;

                public AdapterItem(int iconRes, String label) {
                    this.iconRes = iconRes;
                    this.label = label;
                }
            }
            List<AdapterItem> items= new ArrayList<>();
            /**
             * -1 means no row is selected.
             */
            int selectedPosition = -1;
            public PermissionAdapter(Context context, String appName, int iconRes) {
                items.add(new AdapterItem(IconRes.scroll_item_before, context.getResources().getString(StringRes.scroll_item_before)));
                items.add(new AdapterItem(iconRes, appName));

                items.add(new AdapterItem(IconRes.scroll_item_after, context.getResources().getString(StringRes.scroll_item_after)));
            }
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }

            // The app's own row (position 1) uses the selectable layout
            @Override
            public int getItemViewType(int position) {
                if(position == 1)
                    return 0;
                else
                    return 1;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The cast relies on onCreateViewHolder returning a SelectedHolder for type 0 and
                // an ItemHolder otherwise.
                if(getItemViewType(position) == 0)
                    bindSelectedItem((SelectedHolder)holder, position);
                else
                    bindItem((ItemHolder)holder, position);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if(viewType == 0)
                {
                    View hoverView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.scroll_permission_selected_item, parent, false);
                    return new SelectedHolder(hoverView);
                }
                else
                {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.scroll_permission_item, parent, false);
                    return new ItemHolder(itemView);
                }
            }

            class ItemHolder extends RecyclerView.ViewHolder {
                ImageView icon;
                TextView label;

                ItemHolder(View view) {
                    super(view);
                    icon = view.findViewById(IdRes.item_icon);
                    label = view.findViewById(IdRes.item_label);
                }
            }
            class SelectedHolder extends RecyclerView.ViewHolder {
                TextView label;
                ImageView icon;
                SelectedHolder(View view) {
                    super(view);
                    icon = view.findViewById(IdRes.item_icon);
                    label = view.findViewById(IdRes.item_label);
                }
            }

            private void bindItem(ItemHolder holder, int position) {
                AdapterItem item = items.get(position);
                holder.label.setText(item.label);
                holder.icon.setImageResource(item.iconRes);
            }
            private void bindSelectedItem(SelectedHolder holder, int position) {
                AdapterItem item = items.get(position);
                holder.label.setText(item.label);
                holder.icon.setImageResource(item.iconRes);
                // The selected state is applied only at bind time, so a change appears once
                // notifyItemChanged rebinds this row.
                holder.itemView.setSelected(selectedPosition == position);
            }
            /**
             * Notifies only on a change into or out of -1. Going from -1 to 1 rebinds row 1, and
             * so does going from 1 to -1. Going from 1 to 1, or from -1 to -1, notifies nothing. A
             * move between two real positions would rebind neither row.
             */
            public void setSelectedPosition(int position) {
                int preSelectedPosition = selectedPosition;
                selectedPosition = position;
                if(preSelectedPosition == -1 && position != -1) {
                    notifyItemChanged(position);
                } else if(position == -1 && preSelectedPosition != -1) {
                    notifyItemChanged(preSelectedPosition);
                }
            }
        }
    }
    /**
     * newInstance sets no fragment arguments, so these saved fields are what onCreateDialog reads
     * back after recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        writeArguments(outState);
    }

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
    ScrollPermissionView permissionView;

    /**
     * Loads the values into the fields through readArguments, using the same keys that
     * writeArguments saves.
     */
    public static NeedToScrollPermissionDialogFragment newInstance(int dialogId, String text, String appName, int iconId, ConfirmationCallback listener) {
        NeedToScrollPermissionDialogFragment fragment = new NeedToScrollPermissionDialogFragment();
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
        // Restored values must be read before the view is built, because its constructor takes
        // text, appName and iconId.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState);
        }
        permissionView = new ScrollPermissionView(getContext(), text, appName, iconId);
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
                        // Stops the loop on a click. Nulling the field keeps onDestroyView from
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
}
