/*
 * Robolectric tests for SelDirActivity, a picker that walks folders under external storage and
 * returns a chosen folder, or a file path in that folder. start launches it with the result class
 * name plus optional default folder and name extras. rows reads each row's name from the adapter,
 * tap clicks a row by name, and confirm fills the name field and presses confirm. Results are read
 * from the activity's result code and its "path" extra.
 */
package com.cyvelor.common.customdialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelDirActivityTest {
    /**
     * Robolectric's external storage root; every test creates its folders under it.
     */
    final String root = Environment.getExternalStorageDirectory().getAbsolutePath();

    SelDirActivity start(String folder, String name) {
        Intent intent = new Intent().putExtra("result_class_name", Activity.class.getName());
        if (folder != null) intent.putExtra("default_folder", folder);
        if (name != null) intent.putExtra("default_name", name);
        // visible() also attaches and shows the window, so clicks and text changes behave as on
        // screen.
        return Robolectric.buildActivity(SelDirActivity.class, intent).setup().visible().get();
    }

    /**
     * Builds each row view from the adapter, so it reads what would be drawn without depending on
     * layout or scrolling.
     */
    static List<String> rows(SelDirActivity a) {
        ListView list = a.findViewById(DialogViewIds.directoryList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(DialogViewIds.directoryName)).getText().toString());
        return rows;
    }

    static void tap(SelDirActivity a, String row) {
        ListView list = a.findViewById(DialogViewIds.directoryList);
        // Uses the first row with that name; the assertion names the missing row when a tap target
        // is absent.
        int i = rows(a).indexOf(row);
        assertTrue(row, i >= 0);
        list.performItemClick(null, i, i);
    }

    static String path(SelDirActivity a) {
        return ((TextView) a.findViewById(DialogViewIds.pathText)).getText().toString();
    }

    static void confirm(SelDirActivity a, String name) {
        if (name != null) ((TextView) a.findViewById(DialogViewIds.nameField)).setText(name);
        a.findViewById(DialogViewIds.confirmButton).performClick();
    }

    @Test
    public void picksAFileNameInAFolderReachedByEnteringAndGoingUp() throws Exception {
        new File(root, "Music/Rock").mkdirs();
        new File(root, "Music/song.txt").createNewFile();
        SelDirActivity a = start(root + "/Music", "a.mp3");
        assertEquals("a.mp3", ((TextView) a.findViewById(DialogViewIds.nameField)).getText().toString());
        assertEquals(root + "/Music", path(a));
        // song.txt is a plain file, so only the ".." row and subfolders are listed.
        assertEquals(List.of("..", "Rock"), rows(a));
        tap(a, "Rock");
        assertEquals(root + "/Music/Rock", path(a));
        assertEquals(List.of(".."), rows(a));
        tap(a, "..");
        assertEquals(root + "/Music", path(a));
        // a folder that can no longer be listed shows only ".."
        assertTrue(new File(root, "Music/Rock").delete());
        tap(a, "Rock");
        assertEquals(List.of(".."), rows(a));
        tap(a, "..");
        // An empty name and a name starting with a dot are both refused with the same toast, and
        // the activity stays open.
        for (String bad : new String[] {"", ".hidden"}) {
            ShadowToast.reset();
            confirm(a, bad);
            assertFalse(a.isFinishing());
            assertEquals(a.getString(AppStringIds.nameRequired), ShadowToast.getTextOfLatestToast());
        }
        confirm(a, "b.mp3");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result path is the current folder joined to the typed name.
        assertEquals(root + "/Music/b.mp3", shadowOf(a).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void withoutANameOnlyTheFolderIsPickedStartingAtTheStorageRoot() {
        new File(root, "Pictures").mkdirs();
        SelDirActivity a = start(null, null);
        // Without a default name the name field is hidden, only a folder is returned, and the
        // picker starts at the storage root, which has no ".." row.
        assertEquals(View.GONE, a.findViewById(DialogViewIds.nameField).getVisibility());
        assertEquals(root, path(a));
        assertFalse(rows(a).contains(".."));
        tap(a, "Pictures");
        assertEquals(root + "/Pictures", path(a));
        confirm(a, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(root + "/Pictures", shadowOf(a).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void aMissingDefaultFolderIsCreatedAndCancelReturnsCanceled() {
        File missing = new File(root, "New/Sub");
        assertFalse(missing.exists());
        // The default folder is created, including its missing parent, before it is shown.
        SelDirActivity a = start(missing.getPath(), "x");
        assertTrue(missing.isDirectory());
        assertEquals(missing.getPath(), path(a));
        a.findViewById(DialogViewIds.cancelButton).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // Cancel still sets a result intent, but it carries no path.
        assertNotNull(shadowOf(a).getResultIntent());
        assertNull(shadowOf(a).getResultIntent().getStringExtra("path"));
    }
}
