/*
 * Checks the local video search from start to end. Four files are registered, one is locked and
 * one is deleted from disk, and then the text field's search action runs. The test asserts the
 * listed rows, the intent that a row tap starts, the list after the field is cleared, and the
 * empty notice when nothing matches.
 */
package com.zenlavex.player.activity;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenlavex.player.*;
import com.zenlavex.player.bean.VideoBean;
import com.zenlavex.player.util.*;

import org.junit.Test;
import org.robolectric.*;

import java.io.File;

public class SearchLocalVideoActivityTest extends VideoTestKit {

    @Test
    public void searchListsMatchesDropsMissingFilesAndPlays() throws Exception {
        File holiday = file("Movies/Holiday_2020.mp4", 10), gone = file("Movies/holiday_old.mp4", 10);
        File locked = file("Clips/my holiday.mp4", 10), work = file("Clips/work.mp4", 10);
        for (File f : new File[]{holiday, gone, locked, work}) FileUtils.addVideo(RuntimeEnvironment.getApplication(), f);
        FileUtils.lockVideo(VideoBeanLoader.loadVideo(locked.getPath()));
        gone.delete();

        SearchLocalVideoActivity activity = Robolectric.buildActivity(SearchLocalVideoActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_rv_list);
        EditText field = (EditText) activity.findViewById(R.id.et_user_info);
        field.setText("HOLIDAY");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three names contain "holiday" in some letter case, but only two rows appear: the deleted
        // file is left out and the locked one stays. By the time the results show, the deleted
        // file's record can no longer be loaded either.
        assertEquals(2, count(list));
        assertEquals("Holiday_2020.mp4", text(row(list, 0), R.id.tv_video_name));
        assertEquals("my holiday.mp4", text(row(list, 1), R.id.tv_video_name));
        assertNull(VideoBeanLoader.loadVideo(gone.getPath()));
        row(list, 0).performClick();
        VideoBean played = started(activity, VideoPlayActivity.class).getParcelable("DATA");
        assertEquals(holiday.getPath(), played.videoPath);

        // Emptying the field clears the list without any search action.
        field.setText("");
        assertEquals(0, count(list));
        field.setText("nothing like it");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_info).getVisibility());
    }
}
