/*
 * Robolectric tests of the language switch. Picking an entry in the options screen's language
 * dialog finishes the screen and starts LocaleRefreshActivity, which must start the named screen
 * again so that its labels appear in the picked language. The trampoline prefers a class name from
 * saved state, and it finishes without starting anything when the name is unknown.
 */
package com.cyvelor.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvelor.admoblib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    static String title(Activity a, int row) {
        return ((TextView) OptionsScreenTest.row(a, row).findViewById(R.id.tv_option)).getText().toString();
    }

    @Test
    public void pickingALanguageRestartsTheScreenInThatLanguage() {
        OptionsScreenTest.NoAdScreen screen = OptionsScreenTest.open(OptionsScreenTest.NoAdScreen.class, null);
        // No language is saved yet, so the first row shows the default English label.
        assertEquals("Language", title(screen, 0));
        OptionsScreenTest.tap(screen, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"English", "Español", "Deutsch"}, shadowOf(dialog).getItems());
        // Index 1 is the second entry, Español; its code is the one that gets saved.
        shadowOf(dialog).clickOnItem(1);
        assertTrue(screen.isFinishing());
        Intent refresh = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocaleRefreshActivity.class.getName(), refresh.getComponent().getClassName());
        // Runs the trampoline with the exact intent the screen started, as the system would.
        Activity trampoline = Robolectric.buildActivity(LocaleRefreshActivity.class, refresh).setup().get();
        assertTrue(trampoline.isFinishing());
        Intent restart = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(OptionsScreenTest.NoAdScreen.class.getName(), restart.getComponent().getClassName());
        Activity restarted = OptionsScreenTest.open(OptionsScreenTest.NoAdScreen.class, restart);
        // The restarted screen picks up the saved language, so both labels come back in Spanish.
        assertEquals("Idioma", title(restarted, 0));
        assertEquals("Opiniones", title(restarted, 1));
    }

    @Test
    public void refreshTakesItsTargetFromSavedStateAndFinishesWhenItIsUnknown() {
        Bundle saved = new Bundle();
        saved.putString(LocaleRefreshActivity.EXTRA_ACTIVITY_CLASS_NAME, OptionsScreenTest.AdScreen.class.getName());
        Intent stale = new Intent().putExtra(LocaleRefreshActivity.EXTRA_ACTIVITY_CLASS_NAME, "no.such.Screen");
        // The stale intent names a class that does not exist, but the saved state wins, so the ad
        // screen is started.
        Activity a = Robolectric.buildActivity(LocaleRefreshActivity.class, stale).setup(saved).get();
        assertEquals(OptionsScreenTest.AdScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Activity b = Robolectric.buildActivity(LocaleRefreshActivity.class, stale).setup().get();
        assertTrue(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
