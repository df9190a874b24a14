/*
 * Exercises playlists, the play ranking, folders and search through the drawer, menus and dialogs
 * of a MusicMainActivity built in setUp after three songs are written. Alpha and Bravo sit
 * directly in Music and Charlie in Music/Live, which gives the folder and search cases their
 * expected results. The helpers share the one activity: drawer and menu clicks change the fragment
 * in fragment_container, current reads it back, list measures and lays out its RecyclerView so
 * rows exist, and texts reads one view from each row. Because presenter loads run immediately and
 * the main looper is idled after each step, every assertion sees the finished result of the step
 * before it.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.model.MusicSearchPresenter;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.activity.MusicMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Playlists, play ranking, folders and search, driven through MusicMainActivity as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListsTest {
    /**
     * Built at the end of setUp, after the audio files exist, so its first load already sees all
     * three songs.
     */
    private MusicMainActivity activity;
    /**
     * Kept so a test can read folder paths and add a song to the folder halfway through.
     */
    private File music;

    @Before
    public void setUp() throws IOException {
        HostStandIns.install();
        // The presenters load on Schedulers.io(); run that work at once so each step can be checked.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Playback state is static; this test's ranking counts and current song depend on starting
        // empty.
        MusicPlayer.clearQueue();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        // Alpha (Ann, Roads) and Bravo (Bob, Sky High) are directly in Music; Charlie (Cora, Live)
        // is in its subfolder Live.
        HostStandIns.audioFile(new File(music, "a.mp3"), "Alpha", "Ann", "Roads");
        HostStandIns.audioFile(new File(music, "b.mp3"), "Bravo", "Bob", "Sky High");
        HostStandIns.audioFile(new File(music, "Live/c.mp3"), "Charlie", "Cora", "Live");
        activity = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void playlistsAreCreatedListedAndOpened() {
        drawer(R.id.nav_playlists);
        MusicPlaylistFragment playlists = (MusicPlaylistFragment) current();
        // With no playlists yet, the fragment shows its empty view.
        assertEquals(View.VISIBLE, playlists.getView().findViewById(R.id.view_empty).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_new_playlist);
        nameDialog("Road");
        assertEquals(activity.getString(R.string.create_playlist_success), ShadowToast.getTextOfLatestToast());
        // After the first playlist is created, the list holds only "Road".
        assertEquals(Arrays.asList("Road"), texts(list(playlists), R.id.row_title));

        // The quick controls' popup menu adds the playing song to a new playlist.
        MusicPlayer.playAll(SongLoader.getSongList(activity, null, null), 1);
        idle();
        activity.findViewById(R.id.popup_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener with item 0 directly; that listener opens the name dialog
        // filled in next.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        idle();
        nameDialog("Night");
        // Playlists are listed by name, so the newer "Night" comes before "Road".
        assertEquals(Arrays.asList("Night", "Road"), texts(list(playlists), R.id.row_title));

        list(playlists).getChildAt(0).performClick();
        idle();
        Fragment detail = current();
        assertTrue(detail instanceof MyPlaylistDetailFragment);
        RecyclerView songs = list(detail);
        assertEquals(Arrays.asList("Bravo"), texts(songs, R.id.row_title));
        songs.getChildAt(0).performClick();
        assertEquals("Bravo", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void aTakenPlaylistNameIsRefused() {
        drawer(R.id.nav_playlists);
        // Creates "Road" directly, so the dialog below asks for a name that is already taken.
        MusicPlayer.createPlaylist(activity, "Road");
        shadowOf(activity).clickMenuItem(R.id.action_new_playlist);
        nameDialog("Road");
        assertEquals(activity.getString(R.string.create_playlist_fail), ShadowToast.getTextOfLatestToast());
        // Neither the refused dialog nor the direct create above puts a row in the open list, so
        // its empty view stays visible.
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void playRankingListsTheMostPlayedFirst() {
        drawer(R.id.nav_playlists);
        shadowOf(activity).clickMenuItem(R.id.action_play_ranking);
        idle();
        assertTrue(current() instanceof SongPlayRankingFragment);
        // Nothing has been played yet, so the ranking starts empty.
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.view_empty).getVisibility());

        List<Song> all = SongLoader.getSongList(activity, null, null);
        // Charlie (index 2) is played twice and Bravo (index 1) once; Alpha is never played and
        // does not appear at all.
        MusicPlayer.playAll(all, 2);
        MusicPlayer.playAll(all, 1);
        MusicPlayer.playAll(all, 2);
        // The ranking is opened again from the menu so it reloads with the new counts.
        drawer(R.id.nav_playlists);
        shadowOf(activity).clickMenuItem(R.id.action_play_ranking);
        idle();
        assertEquals(Arrays.asList("Charlie", "Bravo"), texts(list(current()), R.id.row_title));
    }

    @Test
    public void playRankingKeepsTitleOrderForEqualCounts() {
        List<Song> all = SongLoader.getSongList(activity, null, null);
        // Plays Charlie, Bravo, then Alpha once each, so all counts are equal and the last-played
        // song comes first; the ranking must still fall back to title order.
        for (int i = all.size() - 1; i >= 0; i--) {
            MusicPlayer.playAll(all, i);
        }
        drawer(R.id.nav_playlists);
        shadowOf(activity).clickMenuItem(R.id.action_play_ranking);
        idle();
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), texts(list(current()), R.id.row_title));
    }

    @Test
    public void rankingAndFolderSongsReloadWhenTheirViewIsRebuilt() throws IOException {
        drawer(R.id.nav_playlists);
        shadowOf(activity).clickMenuItem(R.id.action_play_ranking);
        idle();
        Fragment ranking = current();
        MusicPlayer.playAll(SongLoader.getSongList(activity, null, null), 1);
        // Bravo was played after the ranking opened; it appears only because rebuilding the view
        // loads the data again.
        assertEquals(Arrays.asList("Bravo"), texts(list(rebuilt(ranking)), R.id.row_title));
        assertEquals(View.GONE, ranking.getView().findViewById(R.id.view_empty).getVisibility());

        drawer(R.id.nav_folders);
        // Row 1 is Music, since folders are listed as Live, then Music.
        list(current()).getChildAt(1).performClick();
        idle();
        Fragment songs = current();
        // Added after the folder was opened, so only the reload on rebuild can list Delta, sorted
        // between Bravo and nothing after it.
        HostStandIns.audioFile(new File(music, "d.mp3"), "Delta", "Dan", "Roads");
        assertEquals(Arrays.asList("Alpha", "Bravo", "Delta"), texts(list(rebuilt(songs)), R.id.row_title));
    }

    @Test
    public void foldersListTheirSongsAndPlayThem() {
        drawer(R.id.nav_folders);
        Fragment folders = current();
        assertTrue(folders instanceof MusicFoldersFragment);
        RecyclerView rows = list(folders);
        // Folders are listed by name, each with a "count · path" detail, and "song" is singular
        // for Live's single track.
        assertEquals(Arrays.asList("Live", "Music"), texts(rows, R.id.row_title));
        assertEquals(Arrays.asList("1 song · " + new File(music, "Live").getPath(), "2 songs · " + music.getPath()),
                texts(rows, R.id.row_detail));

        rows.getChildAt(1).performClick();
        idle();
        Fragment songs = current();
        assertTrue(songs instanceof SongsFolderFragment);
        RecyclerView list = list(songs);
        // Charlie lies in the subfolder Live, so it is not a song of Music itself.
        assertEquals(Arrays.asList("Alpha", "Bravo"), texts(list, R.id.row_title));
        // Row 1 is Bravo.
        list.getChildAt(1).performClick();
        assertEquals("Bravo", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void searchListsMatchesAndBackReturns() {
        // The fragment under search is kept so that back can be checked to reveal the same
        // instance.
        Fragment below = current();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        idle();
        Fragment search = current();
        assertTrue(search instanceof MusicSearchFragment);
        // Search is shown over the previous fragment, which is hidden rather than removed.
        assertTrue(below.isHidden());

        EditText input = search.getView().findViewById(R.id.search_input);
        // "RAV" matches only Bravo, found in its title regardless of case.
        input.setText("RAV");
        idle();
        assertEquals(Arrays.asList("Bravo"), texts(list(search), R.id.row_title));
        // A whitespace-only query lists nothing rather than every song.
        input.setText("  ");
        idle();
        assertEquals(0, list(search).getChildCount());

        // Back removes search and shows the same fragment again, no longer hidden.
        activity.onBackPressed();
        idle();
        assertTrue(current() == below && !below.isHidden());
    }

    @Test
    public void searchMatchesTitleArtistOrAlbumIgnoringCase() {
        // Built with a null view; searchSongs is called directly and returns its matches without
        // touching any screen.
        MusicSearchPresenter search = new MusicSearchPresenter(null);
        // "ann" matches artist Ann only.
        assertEquals(Arrays.asList("Alpha"), titles(search.searchSongs("ann")));
        // " sky h" matches Bravo's album "Sky High" only once the leading space is trimmed off.
        assertEquals(Arrays.asList("Bravo"), titles(search.searchSongs(" sky h")));
        // "LIVE" matches Charlie's album Live.
        assertEquals(Arrays.asList("Charlie"), titles(search.searchSongs("LIVE")));
        // Every title contains an "a", so all three songs match, in title order.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(search.searchSongs("a")));
        assertEquals(0, search.searchSongs("zz").size());
    }

    // ---- helpers ----

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.title);
        }
        return titles;
    }


    private void drawer(int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Fires the drawer item's action as a tap on it would.
        nav.getMenu().performIdentifierAction(itemId, 0);
        // Advances the clock 400 ms so delayed posts from the drawer run; the idle after it then
        // runs anything they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        idle();
    }

    private void nameDialog(String name) {
        idle();
        // The cast fails if the latest dialog is not a MaterialDialog, so a wrong dialog is caught
        // here.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        // The positive button submits the typed name, and the idle after it runs the resulting
        // list refresh and toast.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Destroys and recreates the fragment's view, as a return from the back stack does. */
    private Fragment rebuilt(Fragment fragment) {
        // commitNow runs each transaction at once; detach destroys the fragment's view and attach
        // builds it again, which triggers its load anew.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
        return fragment;
    }

    private static void idle() {
        // Runs only the tasks already due, without moving the looper's clock, unlike the timed
        // idles used elsewhere.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView list(Fragment fragment) {
        // Measures and lays out at a fixed 1080 by 1920 pixels so the RecyclerView creates its row
        // views without a real window layout pass.
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only the rows created by the layout in list, not adapter items beyond that
            // height.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
