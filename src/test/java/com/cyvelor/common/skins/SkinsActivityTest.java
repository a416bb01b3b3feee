/*
 * Robolectric tests for SkinsActivity, which shows a wheel of three skins and restyles its header,
 * layout, text and buttons to match the stored one. clearPrefs wipes the skin preferences before
 * each test, so the default skin applies. assertSkin checks, for skin n, the wheel value, each
 * view's background resource and the header and label colour, by indexing parallel arrays of
 * resource ids for skins 0 to 2. banner reads the ad layout's first child, which shows the ad unit
 * taken from the "ad_id" extra.
 */
package com.cyvelor.common.skins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelor.common.appwall.AppWallActivity;
import com.cyvelor.common.customdialog.AppIconIds;
import com.cyvelor.common.customdialog.DialogAnimIds;
import com.cyvelor.common.customdialog.DialogColorIds;
import com.cyvelor.common.customdialog.DialogViewIds;
import com.cyvelor.common.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinsActivityTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearPrefs() {
        // commit writes synchronously, so the activity started next cannot see an earlier test's
        // skin.
        SkinHelper.getPrefs(context).edit().clear().commit();
    }

    static SkinsActivity start(Intent intent) {
        return Robolectric.buildActivity(SkinsActivity.class, intent).setup().get();
    }

    static int bg(SkinsActivity a, int id) {
        // Reports the resource id the background drawable was inflated from.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static void assertSkin(SkinsActivity a, int n) {
        assertEquals(n, ((WheelView) a.findViewById(DialogViewIds.skinWheel)).getValue());
        // Index n picks that skin's id; n = 1 expects panelSkin1 on the header panel.
        assertEquals(new int[] {AppIconIds.panelSkin0, AppIconIds.panelSkin1, AppIconIds.panelSkin2}[n], bg(a, DialogViewIds.headerPanel));
        assertEquals(new int[] {AppIconIds.layoutSkin0, AppIconIds.layoutSkin1, AppIconIds.layoutSkin2}[n], bg(a, DialogViewIds.rootLayout));
        int color = a.getResources().getColor(new int[] {DialogColorIds.primaryColorSkin0, DialogColorIds.primaryColorSkin1, DialogColorIds.primaryColorSkin2}[n]);
        assertEquals(color, ((TextView) a.findViewById(DialogViewIds.headerText)).getCurrentTextColor());
        assertEquals(color, ((TextView) a.findViewById(DialogViewIds.labelText)).getCurrentTextColor());
        int button = new int[] {AppIconIds.buttonSkin0, AppIconIds.buttonSkin1, AppIconIds.buttonSkin2}[n];
        assertEquals(button, bg(a, DialogViewIds.firstButtonFrame));
        assertEquals(button, bg(a, DialogViewIds.secondButtonFrame));
    }

    static String banner(SkinsActivity a) {
        return ((TextView) ((LinearLayout) a.findViewById(DialogViewIds.adLayout)).getChildAt(0)).getText().toString();
    }

    /** Types into the wheel's own field (Robolectric's NumberPicker keeps the names aside, so an index). */
    static void turnWheelTo(SkinsActivity a, String index) {
        ViewGroup wheel = a.findViewById(DialogViewIds.skinWheel);
        EditText input = null;
        // Keeps the last EditText child of the picker, which is the field it types into.
        for (int i = 0; i < wheel.getChildCount(); i++)
            if (wheel.getChildAt(i) instanceof EditText) input = (EditText) wheel.getChildAt(i);
        assertTrue(input.requestFocus());
        input.setText(index);
        // The picker reads typed text when its field loses focus, which is why focus is requested
        // first and cleared after.
        input.clearFocus();
    }

    @Test
    public void pickingASkinSavesAndRestylesAtOnceBackAndAppWall() {
        SkinsActivity a = start(new Intent().putExtra("ad_id", "unit-1"));
        // With cleared preferences, skin 2 is shown first.
        assertSkin(a, 2);
        assertEquals("Ad: unit-1", banner(a));
        turnWheelTo(a, "1");
        // The new skin is saved as soon as the wheel changes; -1 as the fallback makes a missing
        // value fail.
        assertEquals(1, SkinHelper.getCurrentSkin(context, -1));
        assertSkin(a, 1);
        BitmapDrawable layout = (BitmapDrawable) a.findViewById(DialogViewIds.rootLayout).getBackground();
        // Skin 1's layout background is tiled in both directions, while skin 0 has no tile mode.
        assertEquals(Shader.TileMode.REPEAT, layout.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, layout.getTileModeY());
        a.findViewById(DialogViewIds.appWall).performClick();
        assertEquals(AppWallActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
        a.findViewById(DialogViewIds.back).performClick();
        assertTrue(a.isFinishing());
        // Closing via Back applies the close enter and exit animations.
        assertEquals(DialogAnimIds.closeEnterAnim, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(DialogAnimIds.closeExitAnim, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void anUnknownStoredSkinShowsSkinZeroOnWheelAndScreen() {
        // 7 is outside 0 to 2, so both the wheel and the views fall back to skin 0; with no ad_id
        // extra the banner shows the placeholder unit.
        SkinHelper.saveSkin(context, 7);
        SkinsActivity a = start(new Intent());
        assertSkin(a, 0);
        assertNull(((BitmapDrawable) a.findViewById(DialogViewIds.rootLayout).getBackground()).getTileModeX());
        assertEquals("Ad: YOUR_AD_UNIT_ID", banner(a));
    }
}
