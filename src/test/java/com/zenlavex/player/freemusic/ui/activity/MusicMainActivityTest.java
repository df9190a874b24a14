package com.zenlavex.player.freemusic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.R;
import com.zenlavex.player.activity.SettingActivity;
import com.zenlavex.player.activity.VideoMainActivity;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.widget.timely.TimelyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSeekBar;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The music features, each from MusicMainActivity as the video screen's drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class MusicMainActivityTest {
    /**
     * Null until open() runs; waitUntil checks for that before drawing.
     */
    private MusicMainActivity activity;
    private ActivityController<MusicMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // the quick controls ask for lyrics: the local stand-in answers
        HostStandIns.install();
        MusicPlayer.clearQueue();
        while (MusicPlayer.getPlayMode() != 0) MusicPlayer.cyclePlayMode();
        // Three tagged songs under Music, which the library lists as Alpha, Bravo, Charlie.
        song("Music/a.mp3", "Alpha", "Ann");
        song("Music/b.mp3", "Bravo", "Bob");
        song("Music/c.mp3", "Charlie", "Cat");
    }

    private static File song(String relPath, String title, String artist) throws Exception {
        return HostStandIns.audioFile(new File(Environment.getExternalStorageDirectory(), relPath), title, artist, null);
    }

    /** Runs the main looper, 50 ms and a drawn frame (for the drawer and panel slides) at a time. */
    private void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View decor = activity == null ? null : activity.getWindow().getDecorView();
            if (decor != null && decor.getWidth() > 0) {
                // A frame is drawn into a throwaway bitmap only once the decor has been laid out
                // with a width.
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            if (condition.call()) return;
            // The short sleep gives background threads time between rounds; after 15 s the test
            // fails.
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    private void open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MusicMainActivity.class, intent).setup();
        activity = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for topContainer means the activity's quick-control views are in place
                // before tests touch them.
                return activity.findViewById(R.id.topContainer) != null;
            }
        });
        // The activity is then told it has window focus, as after it is shown on a device.
        controller.windowFocusChanged(true);
    }

    private void openLibrary() throws Exception {
        // VideoMainActivity's drawer starts it by class name with no action
        open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                MusicMainActivity.class.getName()));
        // Three rows means the song list has been filled from the three files.
        waitForRows(3);
    }

    private RecyclerView songList() {
        return (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    private void waitForRows(final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = songList();
                // Adapter count and laid-out children must both match, so getChildAt(row) in
                // rowTitle and tapSong maps to the adapter position.
                return list != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
            }
        });
    }

    private String rowTitle(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.row_title)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs the work the click posts, so asserts see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapSong(int row) {
        songList().getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void navigate(int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        // 400 ms of looper time lets the drawer close and the chosen screen settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void libraryDrawerAndSwitch() throws Exception {
        openLibrary();
        // With nothing played yet, the quick control's title shows the app name.
        assertEquals(activity.getString(R.string.app_name), text(R.id.song_title));
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"),
                Arrays.asList(rowTitle(songList(), 0), rowTitle(songList(), 1), rowTitle(songList(), 2)));

        // The home button opens the drawer from the start edge.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mDrawerLayout.isDrawerOpen(GravityCompat.START);
            }
        });

        navigate(R.id.nav_favourate);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The favourites list is empty at first, so its empty view must show.
                return activity.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE;
            }
        });
        navigate(R.id.nav_library);
        waitForRows(3);

        // Settings starts SettingActivity; the switch button then starts VideoMainActivity and
        // finishes this screen.
        navigate(R.id.nav_settings);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(R.id.switchWidget);
        assertEquals(VideoMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playingFollowsTheQueueAndTime() throws Exception {
        openLibrary();
        tapSong(0);
        assertTrue(MusicPlayer.isPlaying());
        // Both the panel's title and artist and the quick control's song_title and song_artist
        // follow the current song, and the tapped row shows the playing marker.
        assertEquals("Alpha", text(R.id.title));
        assertEquals("Ann", text(R.id.artist));
        assertEquals("Alpha", text(R.id.song_title));
        assertEquals("Ann", text(R.id.song_artist));
        assertEquals(View.VISIBLE, songList().getChildAt(0).findViewById(R.id.playing_marker).getVisibility());

        click(R.id.play_pause);
        assertFalse(MusicPlayer.isPlaying());
        click(R.id.play_pause);
        assertTrue(MusicPlayer.isPlaying());
        click(R.id.next);
        assertEquals("Bravo", text(R.id.title));
        assertEquals("Bravo", text(R.id.song_title));
        click(R.id.previous);
        assertEquals("Alpha", text(R.id.title));

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seek_song_touch);
        ShadowSeekBar shadowSeekBar = shadowOf(seekBar);
        // A user seek to 60000 ms, then 2300 ms of looper time: playback must reach at least 62000
        // ms.
        shadowSeekBar.getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertTrue("at " + MusicPlayer.position(), MusicPlayer.position() >= 62000);
        int[] digits = new int[4];
        int[] ids = {R.id.timelyView12, R.id.timelyView13, R.id.timelyView14, R.id.timelyView15};
        for (int i = 0; i < 4; i++) digits[i] = ((TimelyView) activity.findViewById(ids[i])).getDigit();
        // 62000 ms reads as 1 minute 2 seconds, shown by the four TimelyView digits as 01:02.
        assertEquals("01:02", "" + digits[0] + digits[1] + ":" + digits[2] + digits[3]);
        // The seek bar's progress is moved on by playback as well.
        assertTrue(seekBar.getProgress() >= 62000);
    }

    private void waitForPanel(final PanelState state, final int fabVisibility) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Panel state and the switch button's visibility are checked together: expanded
                // hides it, collapsed shows it.
                return activity.panelLayout.getPanelState() == state
                        && activity.findViewById(R.id.switchWidget).getVisibility() == fabVisibility;
            }
        });
    }

    @Test
    public void panelHidesTheSwitchAndCollapsesBeforeLeaving() throws Exception {
        openLibrary();
        tapSong(1);
        click(R.id.topContainer);
        waitForPanel(PanelState.EXPANDED, View.GONE);
        // Back on an expanded panel only collapses it and does not finish the activity.
        activity.onBackPressed();
        waitForPanel(PanelState.COLLAPSED, View.VISIBLE);
        assertFalse(activity.isFinishing());

        click(R.id.topContainer);
        waitForPanel(PanelState.EXPANDED, View.GONE);
        // The up indicator also collapses the panel; back then finishes, since nothing is left to
        // collapse.
        click(R.id.upIndicator);
        waitForPanel(PanelState.COLLAPSED, View.VISIBLE);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartMarksTheFavourites() throws Exception {
        openLibrary();
        tapSong(1);
        // The heart favourites the playing song, Bravo, which then is the one row in favourites.
        click(R.id.heart);
        assertTrue(activity.findViewById(R.id.heart).isSelected());
        navigate(R.id.nav_favourate);
        waitForRows(1);
        assertEquals("Bravo", rowTitle(songList(), 0));

        click(R.id.heart);
        assertFalse(activity.findViewById(R.id.heart).isSelected());
        // A second click removes the favourite entirely.
        assertTrue(MusicPlayer.getFavoriteIds().isEmpty());
    }

    @Test
    public void playQueueListsSwitchesModeAndClears() throws Exception {
        openLibrary();
        tapSong(0);
        click(R.id.ic_play_queue);
        // The play queue opens as a fragment tagged "playqueue"; its view holds the three queued
        // songs and the mode label, "Repeat all" for mode 0.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("playqueue");
        assertNotNull(dialog);
        View sheet = dialog.getView();
        RecyclerView queue = (RecyclerView) sheet.findViewById(R.id.recycler_view_songs);
        assertEquals(3, queue.getAdapter().getItemCount());
        TextView mode = (TextView) sheet.findViewById(R.id.tv_play_mode);
        assertEquals("Repeat all", mode.getText().toString());

        // The mode button moves to repeat one, so next keeps Alpha.
        sheet.findViewById(R.id.iv_play_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Repeat one", mode.getText().toString());
        click(R.id.next);
        assertEquals("Alpha", text(R.id.title));

        // Clear all empties both the sheet's list and MusicPlayer's queue and stops playback.
        sheet.findViewById(R.id.clear_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, queue.getAdapter().getItemCount());
        assertTrue(MusicPlayer.getQueue().isEmpty());
        assertFalse(MusicPlayer.isPlaying());
    }

    @Test
    public void viewIntentPlaysTheFile() throws Exception {
        // A fourth song in Download is opened by a VIEW intent with its file uri, and the activity
        // must start playing that exact path.
        File file = song("Download/d.mp3", "Delta", "Dee");
        open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), RuntimeEnvironment.getApplication(),
                MusicMainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(file.getPath(), MusicPlayer.getCurrentSong().path);
        assertEquals("Delta", text(R.id.title));
        assertEquals("Dee", text(R.id.song_artist));
    }
}
