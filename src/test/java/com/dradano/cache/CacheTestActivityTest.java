/*
 * Drives the cache test screens through their own click paths. Files are written into the app's
 * external files dir and picked from CacheTestFileActivity's list. The results are then checked in
 * CacheTestDataActivity, CacheTestGetFileActivity and the counters on CacheTestActivity. Each next
 * screen is built from the intent the previous screen started, taken from its shadow, so screens
 * must be created in click order. The third test walks FileManagerActivity from a temp root into a
 * folder and waits for a long-click copy to finish.
 */
package com.dradano.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheTestActivityTest {

    /**
     * A menu with pid 102 and an empty news list. The pid is the id its data row shows, and its
     * character count, all ASCII, is the menu size the activity should report.
     */
    private static final String MENU = "{\"pid\":\"102\",\"token\":\"en-102\",\"news\":[]}";

    /**
     * Casts without a check, so an id that is not a TextView fails with ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the first child of the content frame, so it only works while the list is the root of
     * the activity's content.
     */
    private static ListView listOf(FileManagerActivity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns the first item whose text contains the path. A path that is a prefix of another
     * listed path, such as .../menu and .../menu102.json, matches whichever is listed first.
     */
    private static int positionOf(ListView list, String path) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(path)) {
                return i;
            }
        }
        // Failing here names the missing path instead of passing -1 on to performItemClick.
        throw new AssertionError(path + " not listed");
    }

    @Test
    public void addedMenuIsListedCountedAndClearEmptiesTheCaches() throws Exception {
        // The file exists before setup, yet the count checked next is still 0: a file counts only
        // once it has been picked through add menu.
        File menuFile = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "menu102.json");
        Files.write(menuFile.toPath(), MENU.getBytes(StandardCharsets.UTF_8));
        ActivityController<CacheTestActivity> controller = Robolectric.buildActivity(CacheTestActivity.class).setup();
        CacheTestActivity activity = controller.get();
        assertEquals("0", text(activity, R.id.cache_test_menunumber_tv));

        // "add menu": pick the file; the menu is stored and the menu list shows it
        activity.findViewById(R.id.cache_test_addmenu_bt).performClick();
        // The file picker is built from the intent the add-menu click started.
        CacheTestFileActivity files = Robolectric.buildActivity(CacheTestFileActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView fileList = files.getListView();
        shadowOf(fileList).performItemClick(positionOf(fileList, menuFile.getCanonicalPath()));
        CacheTestDataActivity data = Robolectric.buildActivity(CacheTestDataActivity.class,
                shadowOf(files).getNextStartedActivity()).setup().get();
        // Exactly one row, for menu 102, shows that picking the file stored one menu.
        assertEquals(1, data.getListAdapter().getCount());
        View row = data.getListAdapter().getView(0, null, data.getListView());
        assertEquals("102", ((TextView) row.findViewById(R.id.cache_test_id_tv)).getText().toString());
        assertEquals(MENU, ((TextView) row.findViewById(R.id.cache_test_data_tv)).getText().toString());

        // The counters are checked only after the activity goes through pause and resume.
        controller.pause().resume();
        assertEquals("1", text(activity, R.id.cache_test_menunumber_tv));
        // The expected size is MENU.length(), the length of the stored JSON text.
        assertEquals(String.valueOf(MENU.length()), text(activity, R.id.cache_test_menusize_tv));

        // Clean updates both counters at once, with no further pause or resume.
        activity.findViewById(R.id.cache_test_clean_bt).performClick();
        assertEquals("0", text(activity, R.id.cache_test_menunumber_tv));
        assertEquals("0", text(activity, R.id.cache_test_menusize_tv));
    }

    @Test
    public void addedFileIsListedByGetFileAndLongClickRemovesIt() throws Exception {
        // A file with no extension, added through the add-file path instead of the menu path.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "menu");
        Files.write(file.toPath(), MENU.getBytes(StandardCharsets.UTF_8));
        CacheTestActivity activity = Robolectric.buildActivity(CacheTestActivity.class).setup().get();

        activity.findViewById(R.id.cache_test_addfile_bt).performClick();
        CacheTestFileActivity files = Robolectric.buildActivity(CacheTestFileActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(files.getListView()).performItemClick(positionOf(files.getListView(), file.getCanonicalPath()));

        activity.findViewById(R.id.cache_test_getfile_bt).performClick();
        CacheTestGetFileActivity cached = Robolectric.buildActivity(CacheTestGetFileActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(1, cached.getListAdapter().getCount());
        assertTrue(cached.getListAdapter().getItem(0).toString().contains(file.getCanonicalPath()));

        // The listener is called directly with a null view and position 0. The test expects the
        // item to be gone at once, with no confirm step.
        cached.getListView().getOnItemLongClickListener().onItemLongClick(cached.getListView(), null, 0, 0);
        assertEquals(0, cached.getListAdapter().getCount());
    }

    @Test
    public void fileManagerOpensAFolderAndCopiesTheLongClickedFile() throws Exception {
        // The root is a fresh temp dir holding one folder with a 3-byte file, so the copy's length
        // can be checked exactly.
        File root = Files.createTempDirectory("fm").toFile();
        File folder = new File(root, "inbox");
        folder.mkdir();
        Files.write(new File(folder, "pkg.zip").toPath(), new byte[] {1, 2, 3});
        FileManagerActivity browser = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent().putExtra("rootpath", root.getAbsolutePath())).setup().get();

        ListView list = listOf(browser);
        // Position 0 is the only entry, the folder. Clicking it starts another FileManagerActivity
        // with the folder as rootpath, rather than changing the list in place.
        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(browser).getNextStartedActivity();
        assertEquals(folder.getAbsolutePath(), opened.getStringExtra("rootpath"));

        FileManagerActivity inFolder = Robolectric.buildActivity(FileManagerActivity.class, opened).setup().get();
        ListView files = listOf(inFolder);
        // The long click must return true and leave an AlertDialog, whose positive button starts
        // the copy.
        assertTrue(files.getOnItemLongClickListener().onItemLongClick(files, null, 0, 0));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        File copied = new File(inFolder.getExternalFilesDir(null), "pkg.zip");
        // The copy finishes asynchronously. It counts as done when the copied file has all 3 bytes
        // and progressDialog has been set back to null.
        Waits.until(() -> copied.length() == 3 && inFolder.progressDialog == null);
    }
}
