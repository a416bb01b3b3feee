/*
 * Robolectric tests for the simple and need-to-scroll permission dialog fragments, both built by
 * newInstance with request 7, a message, an app name, an icon and the shared callback. show puts
 * each fragment on a fresh Host and runs its commit at once. countHintStarts hooks the animated
 * hint icon and draws it once, so Robolectric runs its animation; advancing the fake clock then
 * counts animation starts. This checks that the hint loops while the dialog is open and stops
 * after a button, Back or recreation.
 */
package com.cyvelor.common.customdialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.cyvelor.common.commonutils.CommonUtilitiesTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {
    final List<String> calls = new ArrayList<>();
    final ConfirmationCallback callback = new ConfirmationCallback() {
        public void onPositiveClick(int id) { calls.add("positive " + id); }
        public void onNegativeClick(int id) { calls.add("negative " + id); }
    };
    /**
     * Incremented by the hint animation's start callback and reset at the top of each round.
     */
    int starts;

    /**
     * Both variants take the same arguments, so the same assertions apply to either.
     */
    DialogFragment make(boolean scroll) {
        return scroll ? NeedToScrollPermissionDialogFragment.newInstance(7, "Allow it", "Volume", R.drawable.ic_star, callback)
                : SimplePermissionDialogFragment.newInstance(7, "Allow it", "Volume", R.drawable.ic_star, callback);
    }

    static Dialog show(DialogFragment f) {
        CommonUtilitiesTest.Host host = Robolectric.buildActivity(CommonUtilitiesTest.Host.class).setup().get();
        f.show(host.getSupportFragmentManager(), "perm");
        // Runs the show transaction immediately; idle(0) then runs posted work without moving the
        // clock.
        host.getSupportFragmentManager().executePendingTransactions();
        idle(0);
        assertTrue(f.getDialog().isShowing());
        return f.getDialog();
    }

    /**
     * Moves the looper's fake clock forward by ms and runs everything that becomes due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Counts the hint animation's starts; Robolectric runs it only once its view is drawn in software. */
    void countHintStarts(Dialog d) {
        ImageView hint = d.findViewById(IdRes.anim_icon);
        ((AnimatedVectorDrawableCompat) hint.getDrawable()).registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            public void onAnimationStart(Drawable x) { starts++; }
        });
        hint.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    void showsAppLoopsHintAndReportsEachButtonAndBack(boolean scroll) {
        // One entry per way of closing: way 0 clicks positive, way 1 clicks negative, way 2
        // presses Back, which also reports negative.
        String[] expected = {"positive 7", "negative 7", "negative 7"};
        for (int way = 0; way < 3; way++) {
            calls.clear();
            starts = 0;
            Dialog d = show(make(scroll));
            assertEquals("Allow it", text(d, IdRes.dialog_text));
            assertEquals("Volume", text(d, IdRes.app_name));
            ImageView icon = d.findViewById(IdRes.app_icon);
            assertEquals(R.drawable.ic_star, shadowOf(icon.getDrawable()).getCreatedFromResId());
            countHintStarts(d);
            // Four seconds must yield at least two starts, showing that the hint restarts rather
            // than running once.
            idle(4000);
            assertTrue("starts " + starts, starts >= 2);
            // keys other than Back are left to the buttons and the system
            assertFalse(d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            if (way == 2)
                CustomDialogTest.back(d);
            else
                d.findViewById(way == 0 ? DialogViewIds.positiveButton : DialogViewIds.negativeButton).performClick();
            // Snapshot taken once the dialog is closed; if the count is unchanged ten seconds
            // later, the loop ended with the dialog.
            int stopped = starts;
            idle(10000);
            assertFalse(d.isShowing());
            assertEquals(List.of(expected[way]), calls);
            assertEquals(stopped, starts);
        }
    }

    /** Recreating the activity, as a rotation does, shows a new dialog and stops the old one's loop. */
    @Test
    public void aRecreatedDialogKeepsItsTextAndTheOldLoopStops() {
        for (boolean scroll : new boolean[] {false, true}) {
            ActivityController<CommonUtilitiesTest.Host> controller = Robolectric.buildActivity(CommonUtilitiesTest.Host.class).setup();
            make(scroll).show(controller.get().getSupportFragmentManager(), "perm");
            idle(0);
            Dialog d = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("perm")).getDialog();
            countHintStarts(d);
            idle(500); // into the pause between two rounds
            // The recreated activity restores the fragment with a new dialog; the old dialog's
            // pending round must never start.
            controller.recreate();
            int stopped = starts;
            idle(10000);
            assertEquals(stopped, starts);
            // The fragment restored by tag shows the same message, so its arguments survive
            // recreation.
            d = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("perm")).getDialog();
            assertEquals("Allow it", text(d, IdRes.dialog_text));
        }
    }

    @Test
    public void simpleDialog() {
        showsAppLoopsHintAndReportsEachButtonAndBack(false);
    }

    @Test
    public void needToScrollDialog() {
        showsAppLoopsHintAndReportsEachButtonAndBack(true);
    }
}
