/*
 * Builds the play ranking from two sources. The play_counts table in MusicPlayer's database gives
 * a count per song id, and the device's song list gives the songs. Only songs with a positive
 * count are kept, and they are sorted by that count. All of it runs inside one Callable on the io
 * thread via BasePresenter.load, and ListDelivery shows either the list or the empty view.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import android.database.Cursor;

import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.contract.SongListContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;
import com.zenlavex.player.util.AppInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Play ranking: the songs with a play count, most played first (equal counts keep title order).
 */
public class SongListPresenterImpl extends BasePresenter<SongListContract.SongRankingView>
        implements SongListContract.Presenter {
    private final SongRepository repository;

    public SongListPresenterImpl(SongRepository repository) {
        this.repository = repository;
    }

    @Override
    public void start() {
        load(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return getRankedSongs();
            }
        }, new ListDelivery<SongListContract.SongRankingView, Song>() {
            @Override
            protected void showList(SongListContract.SongRankingView view, List<Song> songs) {
                view.showSongs(songs);
            }

            @Override
            protected void showEmpty(SongListContract.SongRankingView view) {
                view.showEmptyView();
            }
        });
    }

    private List<Song> getRankedSongs() {
        final Map<Long, Integer> counts = new HashMap<>();
        // Rows with a count of 0 are left out by the query, so unplayed songs never enter the map
        // and never appear in the ranking.
        Cursor cursor = MusicPlayer.getDatabase().rawQuery(
                "SELECT song_id, count FROM play_counts WHERE count > ?", new String[]{"0"});
        try {
            while (cursor.moveToNext()) {
                // If a song_id repeats, the later row's count replaces the earlier one.
                counts.put(cursor.getLong(0), cursor.getInt(1));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }

        List<Song> songs = new ArrayList<>();
        for (Song song : SongLoader.getSongList(AppInitializer.getContext(), null, null)) {
            // Counts for ids that are not in the loaded song list are ignored, since only loaded
            // songs are walked.
            if (counts.containsKey(song.id)) {
                songs.add(song);
            }
        }
        // Collections.sort is stable, so songs played equally often stay in title order.
        Collections.sort(songs, new Comparator<Song>() {
            @Override
            public int compare(Song a, Song b) {
                // Putting b before a gives descending counts: with A=3, B=7 and C=3 the result is
                // B, then A and C in their loaded order.
                return counts.get(b.id).compareTo(counts.get(a.id));
            }
        });
        return songs;
    }
}
