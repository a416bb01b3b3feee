/*
 * Robolectric tests that drive CommonUtilities' dialog, store, share and app wall helpers from a
 * themed Host activity, then check the dialogs they show, the intents they start and what they
 * save. setUp gives each test a fresh application and host. Small helpers idle the main looper
 * before fetching the latest dialog, read its message, click its buttons, and fake package manager
 * state by installing packages or registering store activities for market links. Each call to
 * started() removes one intent from the application's queue, so assertPlayPage,
 * assertAppWallOpened and direct reads must follow the order in which the code under test starts
 * activities.
 */
package com.cyvelor.common.commonutils;

import static android.content.Intent.*;
import static com.cyvelor.common.customdialog.DialogViewIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.cyvelor.common.appwall.AppWallActivity;
import com.cyvelor.common.customdialog.ConfirmationCallback;
import com.cyvelor.common.customdialog.IdRes;
import com.cyvelor.easyvolumecontrol.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilitiesTest {
    /**
     * Shared host activity that the other test classes also build; the theme is set before
     * super.onCreate so AppCompat already sees its required theme while the activity is created.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle b) {
            setTheme(R.style.AppTheme);
            super.onCreate(b);
        }
    }

    /**
     * PKG is the app's own package, used to build the expected store page and share text; WEB is
     * the web store prefix expected when no store app handles the link.
     */
    static final String PKG = "com.cyvelor.easyvolumecontrol", WEB = "https://play.google.com/store/apps/details?id=";
    Application app;
    Host host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * Idling first lets dialogs shown from posted work appear; if nothing new was shown, this
     * returns whichever dialog was shown last.
     */
    static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d) {
        return ((TextView) d.findViewById(messageText)).getText().toString();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    /**
     * Removes and returns the next started activity intent, or null when the queue is empty, so
     * each call consumes one intent.
     */
    Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fakes a store app: an activity in pkg that accepts ACTION_VIEW with the market scheme, so
     * intent resolution finds a handler for market links under that package.
     */
    void addStore(String pkg) {
        ComponentName c = new ComponentName(pkg, pkg + ".Store");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(ACTION_VIEW);
        f.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    /**
     * Installs a bare package record for each name, so code that checks which apps are installed
     * sees them.
     */
    void install(String... pkgs) {
        for (String pkg : pkgs) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(p);
        }
    }

    /**
     * Expects a market details link sent explicitly to the Play Store package. Masking allows
     * extra flags: an intent carrying the three flags plus any others still passes.
     */
    void assertPlayPage(String pkg) {
        Intent i = started();
        assertEquals("market://details?id=" + pkg, i.getDataString());
        assertEquals("com.android.vending", i.getComponent().getPackageName());
        int flags = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, i.getFlags() & flags);
    }

    /**
     * Consumes one started intent and expects it to open the app wall screen.
     */
    void assertAppWallOpened() {
        assertEquals(AppWallActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndAddressAndOnlyOk() {
        // The string overload takes the name and address as given; the resource overload at the
        // end gets its address from elsewhere.
        CommonUtilities.showAboutDialog(host, "Volume", "me@example.com");
        Dialog d = shown();
        assertEquals("Volume\nVersion 1.0\nme@example.com", text(d));
        List<TextView> buttons = new ArrayList<>();
        // 0 is View.VISIBLE, so only visible buttons are counted, and exactly one of the three is
        // expected.
        for (int id : new int[] {positiveButton, neutralButton, negativeButton})
            if (d.findViewById(id).getVisibility() == 0)
                buttons.add(d.findViewById(id));
        assertEquals(1, buttons.size());
        assertEquals("OK", buttons.get(0).getText().toString());
        // The single OK button closes the dialog.
        buttons.get(0).performClick();
        assertFalse(d.isShowing());
        // The resource id overload resolves the app name and adds a built-in address.
        CommonUtilities.showAboutDialog(host, R.string.app_name);
        assertEquals("Easy Volume Control\nVersion 1.0\nsupport@app-mail.example", text(shown()));
    }

    @Test
    public void feedbackSendStartsAMailAndCancelOrNoMailAppDoNothing() {
        CommonUtilities.showFeedbackDialog(host);
        // Send builds a SENDTO mail intent whose subject is the app name.
        click(shown(), positiveButton);
        Intent mail = started();
        assertEquals(ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@app-mail.example", mail.getDataString());
        assertEquals("Easy Volume Control", mail.getStringExtra(EXTRA_SUBJECT));
        CommonUtilities.showFeedbackDialog(host);
        // Cancel closes the dialog without starting anything.
        click(shown(), negativeButton);
        assertNull(started());
        // Once activities are checked, starting an intent that nothing resolves throws. No mail
        // app is registered, so Send must catch that case and still close the dialog.
        shadowOf(app).checkActivities(true);
        CommonUtilities.showFeedbackDialog(host);
        Dialog d = shown();
        click(d, positiveButton);
        assertFalse(d.isShowing());
    }

    @Test
    public void rateNowOpensTheStorePageAndAFinishingActivityGetsNoDialog() {
        // The rate prompt can now reach the Play Store package, which assertPlayPage expects.
        addStore("com.android.vending");
        CommonUtilities.showRatePrompt(host);
        Dialog d = shown();
        assertEquals("Enjoying the app? Please rate it.", text(d));
        click(d, positiveButton);
        assertPlayPage(PKG);
        // Snapshot of the shown dialog count; once the host is finishing, none of the three
        // helpers may add a dialog, even after the looper runs.
        int count = ShadowDialog.getShownDialogs().size();
        host.finish();
        CommonUtilities.showRatePrompt(host);
        CommonUtilities.showFeedbackDialog(host);
        CommonUtilities.showAboutDialog(host, "a", "b");
        shown();
        assertEquals(count, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratePromptWithListenerReportsToTheCallerOnly() {
        List<String> calls = new ArrayList<>();
        ConfirmationCallback cb = new ConfirmationCallback() {
            public void onPositiveClick(int code) { calls.add("+" + code); }
            public void onNegativeClick(int code) { calls.add("-" + code); }
        };
        CommonUtilities.showRatePromptWithListener(host, cb);
        click(shown(), positiveButton);
        CommonUtilities.showRatePromptWithListener(host, cb);
        Dialog d = shown();
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(d.isShowing());
        // Both prompts report the same fixed request code, and Back counts as a negative answer.
        assertEquals(Arrays.asList("+269519241", "-269519241"), calls);
        // The listener variant leaves opening the store to the caller.
        assertNull(started());
    }

    @Test
    public void exitFinishesAndMoreAppsOpensTheAppWallAndRecordsTheTime() {
        // createExitDialog returns the dialog unshown, so the test shows it itself.
        Dialog d = CommonUtilities.createExitDialog(host);
        d.show();
        assertEquals("Do you want to exit?", text(d));
        long before = System.currentTimeMillis();
        // The positive button opens the app wall and stores the click time; the stored value must
        // fall between the time read before the click and now.
        click(d, positiveButton);
        assertAppWallOpened();
        long t = app.getSharedPreferences("com.cyvelor.common.appwall.AppWallPrefs", 0).getLong("app_wall_shown", 0);
        assertTrue(t >= before && t <= System.currentTimeMillis());
        assertFalse(host.isFinishing());
        d = CommonUtilities.createExitDialog(host);
        d.show();
        // The negative button exits by finishing the host.
        click(d, negativeButton);
        assertTrue(host.isFinishing());
    }

    @Test
    public void appWallDialogListsAppsNotInstalledAndFallsBackToTheExitDialog() {
        // With one sample app installed, the wall lists the two that are not; Three comes second.
        install("com.example.sampleapptwo");
        CommonUtilities.showAppWallDialog(host);
        Dialog d = shown();
        ListView list = d.findViewById(IdRes.appList);
        assertEquals(2, list.getCount());
        assertEquals("Sample App Three", list.getItemAtPosition(1));
        list.performItemClick(null, 1, 1);
        // No store is registered here, so tapping an app falls back to its web link.
        assertEquals(WEB + "com.example.sampleappthree", started().getDataString());
        click(d, positiveButton);
        assertAppWallOpened();
        // The same dialog built unshown; its negative button finishes the host.
        d = CommonUtilities.createAppWallDialog(host);
        d.show();
        click(d, negativeButton);
        assertTrue(host.isFinishing());
        install("com.example.sampleappone", "com.example.sampleappthree");
        // With every listed app installed, createAppWallDialog falls back to the exit dialog's
        // message.
        assertEquals("Do you want to exit?", text(CommonUtilities.createAppWallDialog(host)));
    }

    @Test
    public void shareStartsAChooserWithTheStoreLink() {
        CommonUtilities.shareApp(host);
        Intent chooser = started();
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getCharSequenceExtra(EXTRA_TITLE).toString());
        // The chooser wraps a plain text SEND intent whose text is the app name plus its web store
        // link.
        Intent send = chooser.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Try Easy Volume Control: " + WEB + PKG, send.getStringExtra(EXTRA_TEXT));
    }

    @Test
    public void openInStorePicksThePlayAppElseTheBrowserElseAToast() {
        // With activities checked and nothing registered, neither market nor web link resolves, so
        // a toast is shown and nothing starts.
        shadowOf(app).checkActivities(true);
        CommonUtilities.openInStore(app, "a.b");
        assertEquals("No store or browser found", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        shadowOf(app).checkActivities(false);
        // A market handler under another package does not count as the Play app, so the implicit
        // web link is used with no component set.
        addStore("com.other.store");
        CommonUtilities.openInStore(app, "a.b");
        Intent i = started();
        assertEquals(WEB + "a.b", i.getDataString());
        assertNull(i.getComponent());
        // Once the Play Store package handles market links, the intent targets it.
        addStore("com.android.vending");
        CommonUtilities.openInStore(app, "a.b");
        assertPlayPage("a.b");
    }

    @Test
    public void appWallScreenListsAppsNotInstalledAndATapOpensTheStore() {
        // Installing One leaves Two and Three; each row view shows the app name, and tapping a row
        // opens that app's Play page.
        install("com.example.sampleappone");
        addStore("com.android.vending");
        AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class).setup().get();
        ListView list = wall.findViewById(IdRes.appList);
        assertEquals(2, list.getCount());
        assertEquals("Sample App Two", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("Sample App Three", list.getItemAtPosition(1));
        list.performItemClick(null, 0, 0);
        assertPlayPage("com.example.sampleapptwo");
    }
}
