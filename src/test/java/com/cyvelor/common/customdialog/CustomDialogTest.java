/*
 * Robolectric tests for CustomDialogBuilder, ConfirmationDialogFragment and CustomDialogFragment,
 * each shown over CommonUtilitiesTest's Host. Fragments are shown through the host's fragment
 * manager, and the main looper is idled so the commit runs before their dialog is read. The shared
 * cb writes "+code" or "-code" into calls, so each test can check which buttons or Back keys
 * reported, and in what order. The last test recreates the activity to check that a restored
 * confirmation keeps its text and buttons and reports to the new activity.
 */
package com.cyvelor.common.customdialog;

import static com.cyvelor.common.customdialog.DialogViewIds.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import com.cyvelor.common.commonutils.CommonUtilitiesTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    CommonUtilitiesTest.Host host;
    /**
     * JUnit builds a new instance for each test method, so calls starts empty in every test.
     */
    final List<String> calls = new ArrayList<>();
    final ConfirmationCallback cb = new ConfirmationCallback() {
        public void onPositiveClick(int code) { calls.add("+" + code); }
        public void onNegativeClick(int code) { calls.add("-" + code); }
    };

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(CommonUtilitiesTest.Host.class).setup().get();
    }

    /**
     * DialogFragment.show only commits a transaction; idling runs it, otherwise getDialog would
     * still be null.
     */
    Dialog show(DialogFragment f) {
        f.show(host.getSupportFragmentManager(), "t");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return f.getDialog();
    }

    /**
     * Sends a full press, down then up, because the dialog acts on the key release.
     */
    static void back(Dialog d) {
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static String label(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void builderPositiveKeepsTheDialogOpenWithoutAutoDismissAndTheOthersAlwaysDismiss() {
        // which is the DialogInterface button constant, so calls records which button fired.
        DialogInterface.OnClickListener record = (dialog, which) -> calls.add("" + which);
        CustomDialogBuilder b = new CustomDialogBuilder(host).setMessage("Hi")
                .setPositiveButton(StringRes.ok, record).setNeutralButton(StringRes.moreApps, record)
                .setNegativeButton(StringRes.cancel, record);
        // With autoDismiss off, the positive button stays open after its listener runs, while
        // neutral and negative still close the dialog.
        b.autoDismiss = false;
        CustomDialog d = b.create();
        d.show();
        // The dialog's context is wrapped in the library's dialog theme.
        assertEquals(ThemeIds.dialogTheme, ((ContextThemeWrapper) d.getContext()).getThemeResId());
        assertEquals(Arrays.asList("Hi", "OK", "More apps", "Cancel"), Arrays.asList(label(d, messageText),
                label(d, positiveButton), label(d, neutralButton), label(d, negativeButton)));
        d.findViewById(positiveButton).performClick();
        assertTrue(d.isShowing());
        d.findViewById(neutralButton).performClick();
        assertFalse(d.isShowing());
        // Shown again because the neutral click closed it.
        d.show();
        d.findViewById(negativeButton).performClick();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("" + DialogInterface.BUTTON_POSITIVE, "" + DialogInterface.BUTTON_NEUTRAL,
                "" + DialogInterface.BUTTON_NEGATIVE), calls);
        // A builder left at its default closes on positive even with a null listener, which shows
        // that autoDismiss defaults to true.
        d = new CustomDialogBuilder(host).setPositiveButton(StringRes.ok, null).create();
        d.show();
        d.findViewById(positiveButton).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void confirmationLeavesOutButtonsWithIdMinusOneAndBackReportsNegative() {
        // A button text id of -1 hides that button; here only the negative button remains.
        Dialog d = show(new ConfirmationDialogFragment(7, cb, "Sure?", -1, StringRes.cancel));
        assertEquals("Sure?", label(d, messageText));
        assertEquals(View.GONE, d.findViewById(positiveButton).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(negativeButton).getVisibility());
        // Back closes the dialog and reports negative for request 7.
        back(d);
        assertFalse(d.isShowing());
        d = show(new ConfirmationDialogFragment(8, cb, "Go?", StringRes.ok, -1));
        assertEquals(View.GONE, d.findViewById(negativeButton).getVisibility());
        // Without a negative button, Back is ignored and the dialog stays open, so only "+8"
        // follows "-7".
        back(d);
        assertTrue(d.isShowing());
        d.findViewById(positiveButton).performClick();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("-7", "+8"), calls);
    }

    @Test
    public void customFragmentShowsItsViewAndReportsButtonsAndBack() {
        // Two rounds with request codes 5 and 6: the first closes with the positive button, the
        // second with Back.
        for (int i = 0; i < 2; i++) {
            CustomDialogFragment f = new CustomDialogFragment();
            f.contentView = new TextView(host);
            f.listener = cb;
            f.requestCode = 5 + i;
            Dialog d = show(f);
            // The fragment places its contentView directly inside contentLayout.
            assertSame(d.findViewById(contentLayout), f.contentView.getParent());
            if (i == 0)
                d.findViewById(positiveButton).performClick();
            else
                back(d);
            assertFalse(d.isShowing());
        }
        assertEquals(Arrays.asList("+5", "-6"), calls);
    }

    /**
     * Acts as both host and callback, so a restored fragment can report to whichever activity
     * instance now hosts it.
     */
    public static class CallbackHost extends CommonUtilitiesTest.Host implements ConfirmationCallback {
        final List<String> calls = new ArrayList<>();
        public void onPositiveClick(int code) { calls.add("+" + code); }
        public void onNegativeClick(int code) { calls.add("-" + code); }
    }

    @Test
    public void aRecreatedConfirmationKeepsItsTextAndButtonsAndReportsToTheNewActivity() {
        ActivityController<CallbackHost> controller = Robolectric.buildActivity(CallbackHost.class).setup();
        new ConfirmationDialogFragment(9, controller.get(), "Sure?", StringRes.ok, -1)
                .show(controller.get().getSupportFragmentManager(), "t");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one; the fragment comes back under tag
        // "t" with its dialog rebuilt.
        controller.recreate();
        Dialog d = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("t")).getDialog();
        assertEquals("Sure?", label(d, messageText));
        assertEquals(View.GONE, d.findViewById(negativeButton).getVisibility());
        d.findViewById(positiveButton).performClick();
        // The click reaches the new activity's calls list, which proves the fragment was wired to
        // the recreated host.
        assertEquals(Arrays.asList("+9"), controller.get().calls);
    }
}
