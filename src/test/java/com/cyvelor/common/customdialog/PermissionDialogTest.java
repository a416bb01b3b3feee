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
    int starts;

    DialogFragment make(boolean scroll) {
        return scroll ? NeedToScrollPermissionDialogFragment.newInstance(7, "Allow it", "Volume", R.drawable.ic_star, callback)
                : SimplePermissionDialogFragment.newInstance(7, "Allow it", "Volume", R.drawable.ic_star, callback);
    }

    static Dialog show(DialogFragment f) {
        CommonUtilitiesTest.Host host = Robolectric.buildActivity(CommonUtilitiesTest.Host.class).setup().get();
        f.show(host.getSupportFragmentManager(), "perm");
        host.getSupportFragmentManager().executePendingTransactions();
        idle(0);
        assertTrue(f.getDialog().isShowing());
        return f.getDialog();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Robolectric runs the hint animation only once its view is drawn in software. */
    void showsAppLoopsHintAndReportsEachButtonAndBack(boolean scroll) {
        String[] expected = {"positive 7", "negative 7", "negative 7"};
        for (int way = 0; way < 3; way++) {
            calls.clear();
            starts = 0;
            Dialog d = show(make(scroll));
            assertEquals("Allow it", text(d, IdRes.dialog_text));
            assertEquals("Volume", text(d, IdRes.app_name));
            ImageView icon = d.findViewById(IdRes.app_icon), hint = d.findViewById(IdRes.anim_icon);
            assertEquals(R.drawable.ic_star, shadowOf(icon.getDrawable()).getCreatedFromResId());
            ((AnimatedVectorDrawableCompat) hint.getDrawable()).registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                public void onAnimationStart(Drawable x) { starts++; }
            });
            hint.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            idle(4000);
            assertTrue("starts " + starts, starts >= 2);
            if (way == 2)
                assertTrue(d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            else
                d.findViewById(way == 0 ? DialogViewIds.positiveButton : DialogViewIds.negativeButton).performClick();
            int stopped = starts;
            idle(10000);
            assertFalse(d.isShowing());
            assertEquals(List.of(expected[way]), calls);
            assertEquals(stopped, starts);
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
