/*
 * Robolectric tests of both options screens. Two subclasses add every option row, and the helpers
 * open a screen, force its list to lay out a row, tap it and collect the intent it started.
 * checkRows walks the six rows in order (language, feedback, share, rate, privacy, about) and
 * checks each intent or dialog. Further tests cover the native ad's colours, the route through an
 * installed store app, and the toasts shown when no app answers an intent.
 */
package com.cyvelor.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelor.admoblib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsScreenTest {
    /**
     * Both screens return this as the privacy policy, and the privacy row must open exactly this
     * value.
     */
    static final String URL = "https://app.example/privacy";

    public static class AdScreen extends BaseOptionsActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            for (int o = OPTION_LANGUAGE; o <= OPTION_ABOUT; o++)
                addOption(o);
            // Six colour ids. The assertions expect the first to colour the ad title and the
            // fourth the ad label text, which is the order applyNativeAdColors takes.
            loadNativeAd("unit-1", android.R.color.black, android.R.color.white, android.R.color.holo_red_dark,
                    android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.darker_gray);
        }
        @Override protected String getContactEmail() { return "help@app.example"; }
        @Override protected String getEmailSubject() { return "Ad app"; }
        @Override protected String getPrivacyPolicyUrl() { return URL; }
    }

    /**
     * Supplies no contact address, so checkRows is passed the one the base class is expected to
     * use.
     */
    public static class NoAdScreen extends BaseNoAdOptionsActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            for (int o = OPTION_LANGUAGE; o <= OPTION_ABOUT; o++)
                addOption(o);
            // An id outside the loop's range. It becomes row 6, which the test expects to be
            // labelled and handled as the language option.
            addOption(9);
        }
        @Override protected String getEmailSubject() { return "No-ad app"; }
        @Override protected String getPrivacyPolicyUrl() { return URL; }
    }

    static <T extends Activity> T open(Class<T> cls, Intent i) {
        // visible() attaches the window so the list gets a real size, and idling the main looper
        // runs the work the screen posted while starting.
        T a = Robolectric.buildActivity(cls, i).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static View row(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.options_list);
        // Scrolling alone only requests a layout. The manual measure and layout make the list bind
        // a holder for position i; without them, findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static Intent tap(Activity a, int i) {
        row(a, i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next started intent off the queue, so this returns null when the row
        // only opened a dialog.
        return shadowOf(a).getNextStartedActivity();
    }

    static void checkRows(AppCompatActivity a, String email, String subject) {
        assertNull(tap(a, 0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Intent mail = tap(a, 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + email, mail.getDataString());
        Intent share = tap(a, 2);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // With no store app on the device, the rate row is expected to open the store's web page
        // for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), tap(a, 3).getDataString());
        Intent privacy = tap(a, 4);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(URL, privacy.getDataString());
        assertNull(tap(a, 5));
        TextView about = ShadowDialog.getLatestDialog().findViewById(R.id.messageText);
        // The about text starts with the subject, a newline and a version line, and ends with the
        // contact address.
        assertTrue(about.getText().toString().startsWith(subject + "\nVersion 1.0\n"));
        assertTrue(about.getText().toString().endsWith(email));
    }

    @Test
    public void eachRowOfTheAdScreenRunsItsActionAndTheAdIsShown() {
        AdScreen a = open(AdScreen.class, null);
        View container = a.findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        TextView title = a.findViewById(R.id.ad_title);
        // The title must carry the loaded ad's headline and the first colour id.
        assertEquals("Stand-in ad", title.getText().toString());
        assertEquals(a.getColor(android.R.color.black), title.getCurrentTextColor());
        assertEquals(a.getColor(android.R.color.holo_green_dark), ((TextView) a.findViewById(R.id.ad_label)).getCurrentTextColor());
        checkRows(a, "help@app.example", "Ad app");
    }

    @Test
    public void eachRowOfTheNoAdScreenRunsItsActionAndUnknownOptionsOpenTheLanguageDialog() {
        NoAdScreen a = open(NoAdScreen.class, null);
        checkRows(a, "support@mail.example", "No-ad app");
        // Row 6 is the option added as 9. The dialog left open by row 0 is dismissed first, so the
        // next check sees a newly shown dialog.
        assertEquals("Language", ((TextView) row(a, 6).findViewById(R.id.tv_option)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap(a, 6);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rateOpensThePlayStoreAppWhenItIsInstalled() {
        AdScreen a = open(AdScreen.class, null);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Makes the store-app URI for this package resolve to a store activity, so the rate row
        // targets that component.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName())), store);
        Intent rate = tap(a, 3);
        assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());
        assertEquals(new ComponentName("com.android.vending", "Store"), rate.getComponent());
    }

    @Test
    public void withoutAppsForTheIntentsTheRowsShowToasts() {
        // Makes starting an activity fail when nothing resolves the intent, so each row takes its
        // no-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdScreen a = open(AdScreen.class, null);
        tap(a, 1);
        assertEquals("No app can handle this request", ShadowToast.getTextOfLatestToast());
        tap(a, 3);
        assertEquals(a.getString(com.cyvelor.common.customdialog.StringRes.storeNotAvailable), ShadowToast.getTextOfLatestToast());
        tap(a, 4);
        assertEquals("No app can handle this request", ShadowToast.getTextOfLatestToast());
        // For the same failure, the no-ad screen's privacy row shows a different message from the
        // ad screen's.
        tap(open(NoAdScreen.class, null), 4);
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());
    }
}
