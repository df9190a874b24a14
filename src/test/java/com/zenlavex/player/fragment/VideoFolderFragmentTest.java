/*
 * Drives the video folder list in VideoMainActivity over files made by VideoTestKit helpers: two
 * videos in Movies, one at the storage root, plus a text file and videos under .hidden and
 * Android. Tests reach the list through its RecyclerView, the top menu, the row menus and the
 * selection bar, then check both the rows and VideoBeanLoader's video lists. waitForFolders polls
 * until the row count matches and the refresh indicator is gone.
 */
package com.zenlavex.player.fragment;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlavex.player.*;
import com.zenlavex.player.activity.*;
import com.zenlavex.player.bean.FolderBean;
import com.zenlavex.player.util.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

public class VideoFolderFragmentTest extends VideoTestKit {
    private VideoMainActivity activity;
    private RecyclerView list;
    private File movieA, rootClip;

    @Before
    public void setUp() throws Exception {
        movieA = file("Movies/a.mp4", 10);
        file("Movies/b.mkv", 20);
        rootClip = file("clip.mp4", 30);
        file("Movies/notes.txt", 5);
        file(".hidden/h.mp4", 5);
        file("Android/x.mp4", 5);
        activity = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.video_rv_list);
        // Two folders result, Movies and the root shown as Internal Storage; the text file and the
        // .hidden and Android videos are not listed.
        waitForFolders(2);
    }

    private void waitForFolders(final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both the row count and the hidden refresh icon must hold, so a count seen while
                // loading is still shown does not pass.
                return count(list) == n && activity.findViewById(R.id.iv_refresh).getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Opens the overflow menu, then picks the item from the popup through the kit's popup helper.
     */
    private void menu(int item) {
        activity.findViewById(R.id.btn_menu).performClick();
        popup(item);
    }

    private View folder(String name) {
        return row(list, R.id.tv_folder_name, name);
    }

    @Test
    public void listsFoldersAndRefreshDropsGoneFiles() throws Exception {
        assertEquals("2", text(folder("Movies"), R.id.tv_video_number));
        assertEquals("1", text(folder("Internal Storage"), R.id.tv_video_number));
        // Three videos in all: the two in Movies and the root clip.
        assertEquals(3, VideoBeanLoader.getAllVideos().size());
        folder("Movies").performClick();
        // Tapping a folder opens LocalVideoListActivity with the FolderBean under "DATA", holding
        // that folder's two videos.
        FolderBean bean = started(activity, LocalVideoListActivity.class).getParcelable("DATA");
        assertEquals(2, bean.videos.size());
        activity.findViewById(R.id.iv_search).performClick();
        started(activity, SearchLocalVideoActivity.class);

        // The root clip is deleted on disk only; a refresh must then drop its folder and forget
        // the file in VideoBeanLoader.
        rootClip.delete();
        menu(R.id.refresh);
        waitForFolders(1);
        assertNull(folder("Internal Storage"));
        assertNull(VideoBeanLoader.loadVideo(rootClip.getPath()));
    }

    @Test
    public void playOnlineUrl() {
        menu(R.id.play);
        // An empty url starts nothing, an invalid one only shows a toast, and a valid one is
        // trimmed of spaces and passed to VideoPlayActivity under "URL".
        input("");
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        menu(R.id.play);
        input("not a url");
        assertEquals("Url is inValid!", ShadowToast.getTextOfLatestToast());
        menu(R.id.play);
        input(" http://example.com/v.mp4 ");
        assertEquals("http://example.com/v.mp4", started(activity, VideoPlayActivity.class).getString("URL"));
    }

    @Test
    public void selectionModeDeletesAndLocksFolders() {
        menu(R.id.select);
        folder("Movies").performClick();
        // Close drops the count with the folders; a row reused for another folder keeps its tick.
        activity.findViewById(R.id.iv_dis_lockmode).performClick();
        menu(R.id.select);
        folder("Movies").performClick();
        rebindElsewhereAndBack(list, folder("Movies"));
        assertEquals("1 Selected", text(activity, R.id.tv_select_number));
        activity.findViewById(R.id.btn_delete).performClick();
        // The title counts the videos inside the selected folder, the two in Movies, not the
        // folders.
        assertEquals("Delete 2 Videos?", dialog().getTitleView().getText().toString());
        positive();
        // Confirming deletes the files on disk, leaving only the root clip in the loader.
        assertFalse(movieA.exists());
        assertEquals(1, VideoBeanLoader.getAllVideos().size());

        // Locking without a pattern asks for one first and keeps the folder.
        row(list, 0).performClick();
        activity.findViewById(R.id.btn_hide).performClick();
        positive();
        assertEquals("Please first set Private Folder password! ", ShadowToast.getTextOfLatestToast());
        assertTrue(started(activity, LockViewActivity.class).getBoolean("RESET"));
        assertTrue(rootClip.exists());

        // With a pattern saved, locking moves the root clip into the private dir, which empties
        // the list.
        PasswordStore.savePassword("0&1&2&5");
        activity.findViewById(R.id.btn_hide).performClick();
        positive();
        assertTrue(new File(FileUtils.getPrivateDir(), "clip.mp4").exists());
        assertEquals(1, VideoBeanLoader.getPrivateVideos().size());
        assertEquals(0, count(list));
        activity.findViewById(R.id.iv_dis_lockmode).performClick();
        // Closing selection mode hides the choice bar.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_choice_mode).getVisibility());
    }

    @Test
    public void folderRowMenuLocksAndDeletes() {
        PasswordStore.savePassword("0&1&2&5");
        folder("Movies").findViewById(R.id.iv_menu).performClick();
        // Item 0 of the row menu locks the folder, so both Movies videos go private; item 1
        // deletes the folder's video from disk.
        pick(0);
        positive();
        assertFalse(movieA.exists());
        assertEquals(2, VideoBeanLoader.getPrivateVideos().size());
        assertNull(folder("Movies"));
        folder("Internal Storage").findViewById(R.id.iv_menu).performClick();
        pick(1);
        positive();
        assertFalse(rootClip.exists());
        assertTrue(VideoBeanLoader.getAllVideos().isEmpty());
        assertEquals(0, count(list));
    }
}
