/*
 * Starts the manifest's launcher activity in Robolectric, lets two seconds of fake time pass so it
 * can start the next screen, then builds that screen from the intent it started. It prints the
 * launcher and main classes, the main title, the main view tree with sizes, and the music stream's
 * current and maximum volume.
 */
package com.cyvelor.easyvolumecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Does the host's part: starts the manifest's launcher in Robolectric, follows it to the main
 * screen and prints what that screen shows. Run: mvn -q test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(intent);
        System.out.println("launcher: " + splash.getClass().getName());
        // If the launcher has started nothing within two seconds, the next intent is null and the
        // following start fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("main screen: " + main.getClass().getName() + " \"" + main.getTitle() + "\"");
        print(main.findViewById(android.R.id.content), "  ");
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        System.out.println("media volume: " + audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                + " of " + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    static Activity start(Intent intent) throws Exception {
        // Loads the class named by the intent's component; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    static void print(View view, String indent) {
        // Prints a view's resource entry name only when it has an id.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String shown = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Checked after the TextView case, so for a Knob its value replaces any text.
        if (view instanceof Knob)
            shown = " value " + ((Knob) view).getValue();
        System.out.println(indent + view.getClass().getSimpleName() + id + shown + " " + view.getWidth() + "x" + view.getHeight());
        // Each level of the tree is indented two more spaces.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
