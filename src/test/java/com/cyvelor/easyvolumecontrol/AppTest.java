/*
 * Robolectric tests that start the app the way the launcher does, then check ad start-up against
 * stored consent, the volume knob's touch handling and its link to the media stream, and the
 * progress dialog and message display. startFromLauncher runs the splash activity, lets the main
 * looper advance so the splash can start MainActivity and finish, and then builds MainActivity
 * from the recorded intent; most tests begin with it. turn and shownPosition drive and read the
 * knob through its image view. adsInitializedWith reads a MobileAds static field by reflection,
 * and the consent test clears that field before calling Application.onCreate again.
 */
package com.cyvelor.easyvolumecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static MainActivity startFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LauncherActivity splash = (LauncherActivity) Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs every task posted to the main looper within two seconds of clock time; if the
        // splash has started nothing by then, next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // visible() attaches the window so views are measured and laid out; turn needs the image's
        // real width and height to find its centre.
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    static Object adsInitializedWith() throws Exception {
        // The field is not public, so it is read by reflection; the tests take null to mean that
        // initialize has not been called.
        Field field = MobileAds.class.getDeclaredField("initializedWith");
        field.setAccessible(true);
        return field.get(null);
    }

    /** Touches the knob's image at the given angles (degrees, clockwise from 3 o'clock). */
    static void turn(Knob knob, boolean release, float... angles) {
        View image = knob.findViewById(R.id.IV_Knob);
        float cx = image.getWidth() / 2f, cy = image.getHeight() / 2f;
        for (int i = 0; i < angles.length; i++) {
            double rad = Math.toRadians(angles[i]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Each point lies 50 px from the centre; screen y grows downward, so angles run
            // clockwise, and -90 gives (cx, cy - 50), the top. The first event is DOWN and the
            // rest are MOVE, with times 0, 1, 2 and so on.
            image.dispatchTouchEvent(MotionEvent.obtain(0, i, action, cx + 50 * (float) Math.cos(rad), cy + 50 * (float) Math.sin(rad), 0));
        }
        if (release)
            image.dispatchTouchEvent(MotionEvent.obtain(0, angles.length, MotionEvent.ACTION_UP, cx, cy, 0));
    }

    /** The position that the knob's image shows: 30 degrees is 0, each step of the media stream 20 more. */
    static int shownPosition(Knob knob) {
        float[] m = new float[9];
        ((ImageView) knob.findViewById(R.id.IV_Knob)).getImageMatrix().getValues(m);
        // A rotation matrix holds cos in MSCALE_X and sin in MSKEW_Y, so atan2 gives the angle in
        // the range -180 to 180.
        double angle = Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
        // For example, 90 degrees gives (90 + 360) % 360 = 90; 90 - 30 = 60, and 60 / 20 is
        // position 3.
        return (int) Math.round(((angle + 360) % 360 - 30) / 20);
    }

    @Test
    public void startsFromTheLauncherWithAdsWhereNoConsentIsNeeded() throws Exception {
        MainActivity main = startFromLauncher();
        assertNotNull(main.findViewById(R.id.volume_knob));
        assertSame(RuntimeEnvironment.getApplication(), adsInitializedWith());
    }

    @Test
    public void adsWaitForConsentWhereItIsRequired() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so onCreate sees these values. With GDPR applying and
        // purpose consent "0", ads must stay uninitialized; after consent becomes "1" they must
        // start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_TCString", "answered").putString("IABTCF_PurposeConsents", "0").commit();
        Field field = MobileAds.class.getDeclaredField("initializedWith");
        field.setAccessible(true);
        // Clears any earlier value, so the null check reflects this onCreate alone.
        field.set(null, null);
        app.onCreate();
        assertNull(adsInitializedWith());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_PurposeConsents", "1").commit();
        app.onCreate();
        assertNotNull(adsInitializedWith());
    }

    @Test
    public void turningTheKnobSetsTheMediaVolume() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Set before start-up, so the knob's first position has to come from the stream volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        MainActivity main = startFromLauncher();
        Knob knob = main.findViewById(R.id.volume_knob);
        assertEquals(3, shownPosition(knob));
        // one move of +140 degrees, seven of the media stream's 20 degree steps
        turn(knob, true, -90, 50);
        assertEquals(10, shownPosition(knob));
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aTouchThatDoesNotTurnKeepsEveryPosition() {
        MainActivity main = startFromLauncher();
        Knob knob = main.findViewById(R.id.volume_knob);
        // Slot 0 holds the last onValueChanged value and slot 1 the last onValueReleased value; -1
        // means no call.
        int[] reported = {-1, -1};
        knob.setListener(new Knob.KnobListener() {
            public void onValueChanged(int value) { reported[0] = value; }
            public void onValueReleased(int value) { reported[1] = value; }
        });
        knob.setStepCount(10);
        for (int position = 0; position <= 10; position++) {
            assertTrue(knob.setPosition(position));
            // Clears the change that setPosition may have reported, so only a change from this
            // touch shows.
            reported[0] = -1;
            // Moves of 0.1 degree must report no change, yet the release still reports the current
            // position.
            turn(knob, true, 45, 45.1f, 45.2f);
            assertEquals(-1, reported[0]);
            assertEquals(position, reported[1]);
        }
        // With 10 steps, positions run from 0 to 10, so 11 is refused.
        assertFalse(knob.setPosition(11));
        // turning far past the last position still reports the last one
        turn(knob, true, 0, 90, 180, 270, 359);
        assertEquals(10, reported[1]);
    }

    @Test
    public void oneProgressDialogAtATimeAndSnackbarMessages() {
        MainActivity main = startFromLauncher();
        main.showProgressMessage("first");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        main.showProgressMessage("second");
        // A second call reuses the open dialog and swaps its message instead of opening another.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("second", shadowOf(dialog).getMessage().toString());
        main.dismissProgress();
        assertFalse(dialog.isShowing());

        main.showMessage("hello");
        // Runs pending main-looper work so the message's view is in the hierarchy before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows((ViewGroup) main.findViewById(android.R.id.content), "hello"));
    }

    /**
     * Searches depth first. contentEquals compares characters, so styled text also matches.
     */
    static boolean shows(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText()))
                return true;
            if (child instanceof ViewGroup && shows((ViewGroup) child, text))
                return true;
        }
        // Also reached for an empty group.
        return false;
    }
}
