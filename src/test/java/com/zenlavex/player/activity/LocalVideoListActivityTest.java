/*
 * Tests the video list for a folder and for the private folder. setUp writes two videos of 1024
 * and 2048 bytes and registers both through FileUtils. It opens the list with a FolderBean holding
 * their VideoBeans, passed under "DATA" in the "intentData" bundle. The tests then play, select,
 * hide, unhide, share and delete through the popup, the row menu and the confirm dialogs. They
 * check the summary line, the files on disk and VideoBeanLoader's view of them.
 */
package com.zenlavex.player.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlavex.player.*;
import com.zenlavex.player.bean.*;
import com.zenlavex.player.util.*;

import org.junit.*;
import org.robolectric.*;

import java.io.File;

public class LocalVideoListActivityTest extends VideoTestKit {
    private File movieA, movieB;
    private LocalVideoListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // 1024 and 2048 bytes display as "1 KB" and "2 KB", which makes "3 KB" together.
        movieA = file("Movies/a.mp4", 1024);
        movieB = file("Movies/b.mp4", 2048);
        FolderBean folder = new FolderBean();
        for (File f : new File[]{movieA, movieB}) {
            // Each file is registered first, so that loadVideo finds a bean to put into the
            // folder.
            FileUtils.addVideo(RuntimeEnvironment.getApplication(), f);
            folder.videos.add(VideoBeanLoader.loadVideo(f.getPath()));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", folder);
        open(bundle);
    }

    private void open(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoListActivity.class).putExtra("intentData", bundle);
        activity = Robolectric.buildActivity(LocalVideoListActivity.class, intent).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.video_rv_list);
    }

    private View popupMenu() {
        activity.findViewById(R.id.btn_menu).performClick();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void rowMenu(int entry) {
        // Always row 0, so once a video is deleted the next one takes its place.
        row(list, 0).findViewById(R.id.iv_menu).performClick();
        pick(entry);
    }

    @Test
    public void folderListPlaysSelectsAndLocks() {
        assertEquals("a.mp4", text(row(list, 0), R.id.tv_video_name));
        assertEquals("1 KB", text(row(list, 0), R.id.tv_video_size));
        assertEquals("2  VIDEOS   3 KB", text(activity, R.id.tv_videos_des));
        row(list, 1).performClick();
        VideoBean played = started(activity, VideoPlayActivity.class).getParcelable("DATA");
        assertEquals(movieB.getPath(), played.videoPath);

        View menu = popupMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.ll_modify_pwd).getVisibility());
        menu.findViewById(R.id.ll_select).performClick();
        row(list, 0).performClick();
        // The row is rebound to another position and back, and it must still count as selected, so
        // the next click brings the total to 2.
        rebindElsewhereAndBack(list, row(list, 0));
        row(list, 1).performClick();
        assertEquals("2 Selected", text(activity, R.id.tv_select_number));
        activity.findViewById(R.id.ll_info).performClick();
        assertEquals("2 videos", dialogText(R.id.tv_file_number));
        assertEquals("3 KB", dialogText(R.id.tv_file_size));
        // A stored password lets hiding go ahead after the dialog is confirmed.
        PasswordStore.savePassword("0&1&2&5");
        activity.findViewById(R.id.ll_hide).performClick();
        positive();
        // A hidden video moves out of its folder, so the original path no longer exists and the
        // list empties.
        assertFalse(movieA.exists());
        assertEquals(2, VideoBeanLoader.getPrivateVideos().size());
        assertEquals("0 VIDEO   0 B", text(activity, R.id.tv_videos_des));

        Bundle bundle = new Bundle();
        // PRIVATE_FOLDER opens the hidden videos instead of a folder. Here the password menu entry
        // is visible.
        bundle.putBoolean("PRIVATE_FOLDER", true);
        open(bundle);
        assertEquals(2, count(list));
        menu = popupMenu();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_modify_pwd).getVisibility());
        menu.findViewById(R.id.ll_select).performClick();
        row(list, 0).performClick();
        // Hiding from the private folder restores the file, and it leaves that list.
        activity.findViewById(R.id.ll_hide).performClick();
        positive();
        assertTrue(movieA.exists());
        assertEquals(1, count(list));
    }

    @Test
    public void videoRowMenu() {
        rowMenu(2);
        assertEquals(movieA.getParent(), dialogText(R.id.tv_file_path));
        assertEquals("video/mp4", dialogText(R.id.tv_file_type));
        rowMenu(3);
        // Sharing starts a chooser whose EXTRA_INTENT wraps the ACTION_SEND that carries the file.
        Intent send = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(movieA.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        rowMenu(1);
        positive();
        assertFalse(movieA.exists());
        assertNull(VideoBeanLoader.loadVideo(movieA.getPath()));
        // Only the 2048-byte video remains, so the summary reads 1 video and 2 KB.
        assertEquals("1 VIDEO   2 KB", text(activity, R.id.tv_videos_des));

        PasswordStore.savePassword("0&1&2&5");
        // Entry 0 hides the video now in row 0, which is movieB.
        rowMenu(0);
        positive();
        assertTrue(VideoBeanLoader.loadVideo(movieB.getPath()).privateFile);
        assertEquals(0, count(list));
    }
}
