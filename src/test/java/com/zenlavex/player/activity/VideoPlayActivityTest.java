/*
 * Plays video through the real screen flow. setUp registers a file, opens a folder's video list,
 * taps its row and keeps the started intent in played, and each test opens VideoPlayActivity from
 * that intent or from a URL. PlayerHolder and AppConfig.saveProgressEnabled are static, so setUp
 * turns saving back on and releases every player before each test. open() runs the full setup and
 * idles, and idleFor() advances the clock in whole seconds for the time labels.
 */
package com.zenlavex.player.activity;

import static com.zenlavex.player.VideoTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.R;
import com.zenlavex.player.bean.FolderBean;
import com.zenlavex.player.player.AppConfig;
import com.zenlavex.player.player.PlayerHolder;
import com.zenlavex.player.util.FileUtils;
import com.zenlavex.player.util.VideoBeanLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    /**
     * The intent started by tapping the list row; tests reuse it to open the player as many times
     * as they need.
     */
    private Intent played;

    @Before
    public void setUp() throws Exception {
        HostStandIns.install();
        AppConfig.saveProgressEnabled = true;
        PlayerHolder.releaseAll();
        // A folder's video list, as the folder screen opens it; tapping the video opens the player.
        File movie = file("Movies/clip.mp4", 1024);
        FileUtils.addVideo(RuntimeEnvironment.getApplication(), movie);
        FolderBean folder = new FolderBean();
        folder.name = "Movies";
        folder.videos.add(VideoBeanLoader.loadVideo(movie.getPath()));
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", folder);
        Activity listActivity = Robolectric.buildActivity(LocalVideoListActivity.class,
                new Intent().putExtra("intentData", bundle)).setup().get();
        row((RecyclerView) listActivity.findViewById(R.id.video_rv_list), 0).performClick();
        played = shadowOf(listActivity).getNextStartedActivity();
    }

    static ActivityController<VideoPlayActivity> open(Intent intent) {
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        idle();
        return c;
    }

    // The labels tick every 500 ms: a quarter second more lands after a tick.
    static void idleFor(int seconds) {
        // The argument is in whole seconds, so 5 gives 5250 ms. The tick at 5000 ms has already
        // shown "00:05", and the next one, at 5500 ms, has not come yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 250));
    }

    @Test
    public void playsPausesAndSeeksALocalVideo() {
        ActivityController<VideoPlayActivity> c = open(played);
        assertEquals("clip.mp4", text(c.get(), R.id.tv_video_title));
        // The clip reports a length of three minutes, so the total reads "03:00".
        assertEquals("03:00", text(c.get(), R.id.tv_total));
        idleFor(5);
        assertEquals("00:05", text(c.get(), R.id.tv_current));

        c.get().findViewById(R.id.iv_play).performClick();
        idleFor(3);
        // While paused, the clock keeps running but the position stays at 00:05. After the resume,
        // two more seconds give 00:07.
        assertEquals("00:05", text(c.get(), R.id.tv_current));
        c.get().findViewById(R.id.iv_play).performClick();
        idleFor(2);
        assertEquals("00:07", text(c.get(), R.id.tv_current));

        SeekBar seekBar = (SeekBar) c.get().findViewById(R.id.seek_bar);
        // The seek bar works in milliseconds, so 90000 is 01:30. The position is applied through
        // onStopTrackingTouch, called directly as a finished drag would call it, and one more
        // second then reads 01:31.
        seekBar.setProgress(90000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idleFor(1);
        assertEquals("01:31", text(c.get(), R.id.tv_current));
    }

    @Test
    public void startsWhereTheVideoWasLeftWhenSaving() {
        ActivityController<VideoPlayActivity> c = open(played);
        idleFor(40);
        // Destroying the screen at 00:40 saves the position that the next open resumes from. With
        // saving switched off, the next open starts at 00:00.
        c.pause().stop().destroy();
        c = open(played);
        assertEquals("00:40", text(c.get(), R.id.tv_current));
        c.pause().stop().destroy();

        AppConfig.saveProgressEnabled = false;
        c = open(played);
        assertEquals("00:00", text(c.get(), R.id.tv_current));
    }

    @Test
    public void playsAUrlAfterTheMobileDataQuestion() {
        Activity main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        main.findViewById(R.id.btn_menu).performClick();
        popup(R.id.play);
        input("http://example.com/movie.mp4");
        Intent url = shadowOf(main).getNextStartedActivity();
        ActivityController<VideoPlayActivity> c = open(url);
        // Without Wi-Fi, the screen asks before playing and creates no player until the positive
        // button is pressed.
        assertNull(PlayerHolder.getActivePlayer());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(3);
        assertEquals("http://example.com/movie.mp4", text(c.get(), R.id.tv_video_title));
        assertEquals("00:03", text(c.get(), R.id.tv_current));
        c.pause().stop().destroy();

        // On Wi-Fi it plays at once.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        open(url);
        assertNotNull(PlayerHolder.getActivePlayer());
    }

    @Test
    public void backAndCompletionReleaseThePlayer() {
        ActivityController<VideoPlayActivity> c = open(played);
        assertNotNull(PlayerHolder.getActivePlayer());
        // Back finishes the screen, and the player has been released by the time the activity is
        // destroyed.
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        assertNull(PlayerHolder.getActivePlayer());

        c = open(played);
        // 181 s runs one second past the three-minute clip, so completion finishes the screen on
        // its own, and destroying it releases the player.
        idleFor(181);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        assertNull(PlayerHolder.getActivePlayer());
    }
}
