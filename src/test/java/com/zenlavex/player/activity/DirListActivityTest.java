/*
 * Tests the directory browser from its list of roots down into folders. The fixture creates Docs
 * with a 3-byte and a 4-byte file, One with a 5-byte file, and an empty folder. Each test opens
 * the activity at its roots and navigates by clicking rows that it finds by name. It drives the
 * top menu and row menus through the popup and dialog helpers, then checks titles, counts, toasts
 * and the files on disk. Paste and properties finish later on another thread, so those steps use
 * waitUntil.
 */
package com.zenlavex.player.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlavex.player.*;
import com.zenlavex.player.bean.VideoBean;
import com.zenlavex.player.util.VideoBeanLoader;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

public class DirListActivityTest extends VideoTestKit {
    private DirListActivity activity;
    private RecyclerView list;
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        // Docs holds 3 + 4 bytes, which is the "7 B" the properties dialog shows.
        file("Docs/a.txt", 3);
        file("Docs/b.txt", 4);
        file("One/x.txt", 5);
        // A folder with no files, whose count line reads "empty".
        new File(root, "EmptyDir").mkdirs();
        // A null intent opens the list of roots.
        open(null);
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(DirListActivity.class, intent).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.dir_rv_list);
    }

    private View entry(String name) {
        return row(list, R.id.tv_folder_name, name);
    }

    private void menu(int item) {
        activity.findViewById(R.id.ll_menu).performClick();
        popup(item);
    }

    private void rowMenu(String name, int item) {
        // The row's action button opens a list dialog, and item is the index of the entry to pick.
        entry(name).findViewById(R.id.ll_action).performClick();
        pick(item);
    }

    private void waitForToast(final String text) throws Exception {
        // Paste finishes off the main thread, so its toast is polled for instead of read at once.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void browseFromDrawer() throws Exception {
        VideoMainActivity main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        // The drawer's directories entry starts DirListActivity, and that intent is replayed so
        // the test uses the same extras.
        main.findViewById(R.id.directories).performClick();
        open(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals("Directories", text(activity, R.id.tv_title));
        entry("Internal").performClick();
        // Counts cover the folder's direct files: Docs has 2 and One has 1.
        assertEquals("2 files", text(entry("Docs"), R.id.tv_file_number));
        assertEquals("1 file", text(entry("One"), R.id.tv_file_number));
        assertEquals("empty", text(entry("EmptyDir"), R.id.tv_file_number));
        entry("Docs").performClick();
        assertEquals("Docs", text(activity, R.id.tv_title));

        // Added after the listing was read, so only a refresh can show it.
        file("Docs/c.txt", 1);
        // The refresh listener is taken from the SwipeRefreshLayout's private field and called
        // directly, which does what a swipe would.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(activity.findViewById(R.id.swipeLayout))).onRefresh();
        assertEquals(3, count(list));
        // The back button goes up one folder. A back press from a root's top folder returns to the
        // list of roots.
        activity.findViewById(R.id.ll_back).performClick();
        assertEquals("Internal", text(activity, R.id.tv_title));
        activity.onBackPressed();
        assertEquals("Directories", text(activity, R.id.tv_title));
    }

    @Test
    public void backFromASecondRootReachesTheRootList() {
        entry("external-files").performClick();
        // Capped at 50 presses, so a back press that never reaches the roots list fails the
        // assertion instead of looping forever.
        for (int i = 0; i < 50 && !activity.atRoot; i++) activity.onBackPressed();
        assertEquals("Directories", text(activity, R.id.tv_title));
    }

    @Test
    public void createFolderAndFile() {
        entry("Internal").performClick();
        entry("Docs").performClick();
        menu(R.id.add_folder);
        // An empty name creates nothing, so the count of 2 is unchanged.
        input("");
        assertEquals(2, count(list));
        menu(R.id.add_folder);
        input("bad/name");
        assertEquals("File name is inValid!", ShadowToast.getTextOfLatestToast());
        menu(R.id.add_file);
        input("a.txt");
        assertEquals("File already exists!", ShadowToast.getTextOfLatestToast());
        menu(R.id.add_folder);
        input("NewDir");
        menu(R.id.add_file);
        input("new.txt");
        // The listing expects each new entry at the top, so new.txt, created last, is above
        // NewDir.
        assertEquals("new.txt", text(row(list, 0), R.id.tv_folder_name));
        assertEquals("NewDir", text(row(list, 1), R.id.tv_folder_name));
        assertTrue(new File(root, "Docs/new.txt").isFile() && new File(root, "Docs/NewDir").isDirectory());

        entry("NewDir").performClick();
        // The folder is deleted while it is open, so creating a file there fails, and the failed
        // attempt leaves the list empty.
        new File(root, "Docs/NewDir").delete();
        menu(R.id.add_file);
        input("lost.txt");
        assertEquals("Create Failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(list));
    }

    @Test
    public void pasteOntoAnExistingFileFailsAndKeepsTheButton() throws Exception {
        // A 1-byte file already exists under the name that will be pasted.
        file("One/a.txt", 1);
        entry("Internal").performClick();
        entry("Docs").performClick();
        // Row menu entry 2 marks a.txt for pasting.
        rowMenu("a.txt", 2);
        activity.onBackPressed();
        entry("One").performClick();
        activity.findViewById(R.id.iv_past).performClick();
        waitForToast("Past Failed!");
        // After the failure the paste button stays, the spinner is hidden, and the existing file
        // keeps its single byte.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_past).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(1, new File(root, "One/a.txt").length());
    }

    @Test
    public void rowMenu() throws Exception {
        entry("Internal").performClick();
        rowMenu("Docs", 0);
        // The properties dialog fills its view after a delay, so the test waits until that view
        // exists.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dialog().getCustomView() != null;
            }
        });
        assertEquals("folder", dialogText(R.id.tv_file_type));
        assertEquals("7 B", dialogText(R.id.tv_file_size));

        entry("Docs").performClick();
        rowMenu("a.txt", 1);
        // A colon is rejected the same way the slash is in the folder test.
        input("bad:name");
        assertEquals("File name is inValid!", ShadowToast.getTextOfLatestToast());
        rowMenu("a.txt", 1);
        input("renamed.txt");
        assertNotNull(entry("renamed.txt"));
        assertTrue(new File(root, "Docs/renamed.txt").exists());

        rowMenu("b.txt", 2);
        // Entry 2 shows the paste bar, and cancel hides it again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_past).getVisibility());
        activity.findViewById(R.id.iv_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_past).getVisibility());
        // Entry 3 marks renamed.txt, which is then pasted into One.
        rowMenu("renamed.txt", 3);
        activity.onBackPressed();
        entry("One").performClick();
        activity.findViewById(R.id.iv_past).performClick();
        waitForToast("Past Success!");
        assertTrue(new File(root, "One/renamed.txt").exists());
        assertNotNull(entry("renamed.txt"));

        activity.onBackPressed();
        // Entry 4 deletes the folder after the dialog is confirmed.
        rowMenu("One", 4);
        positive();
        assertFalse(new File(root, "One").exists());
        assertNull(entry("One"));
    }

    @Test
    public void openVideoAndOtherFiles() throws Exception {
        File video = file("Media/v.mp4", 10), note = file("Media/n.txt", 10);
        entry("Internal").performClick();
        entry("Media").performClick();
        entry("v.mp4").performClick();
        // A video opens VideoPlayActivity, and the clicked file's VideoBean is sent under "DATA".
        VideoBean played = started(activity, VideoPlayActivity.class).getParcelable("DATA");
        assertEquals(video.getPath(), played.videoPath);
        // After the click, VideoBeanLoader can load the file's bean.
        assertNotNull(VideoBeanLoader.loadVideo(video.getPath()));
        entry("n.txt").performClick();
        // Other files are opened through ACTION_VIEW with the MIME type their extension maps to.
        Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(note.getPath(), view.getData().getPath());
        // With activity checking turned on, an intent that no activity resolves fails to start, so
        // the same click now shows the toast instead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        entry("n.txt").performClick();
        assertEquals("No app can open this file!", ShadowToast.getTextOfLatestToast());
    }
}
