/*
 * Supplies song lists as Observables: every song straight from SongLoader, or the favourites by
 * filtering the full list against the ids from MusicPlayer.
 */
package com.zenlavex.player.freemusic.mvp.model;

import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.util.AppInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The songs of the device's media store; local only, so the ApiClient is not used.
 */
public class SongRepository {

    public SongRepository(ApiClient apiClient) {
    }

    /**
     * Every song, sorted by title.
     */
    public Observable<List<Song>> getAllSongs() {
        return SongLoader.getSongs(AppInitializer.getContext());
    }

    /**
     * The songs marked as favourites, sorted by title.
     */
    public Observable<List<Song>> getFavoriteSongs() {
        // fromCallable delays both the id lookup and the song query until subscription, so they
        // run on the subscriber's scheduler.
        return Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                List<Long> ids = MusicPlayer.getFavoriteIds();
                List<Song> songs = new ArrayList<>();
                for (Song song : SongLoader.getSongList(AppInitializer.getContext(), null, null)) {
                    // The result keeps SongLoader's title order, not the order of the favourite
                    // ids, and an id with no song on the device is dropped.
                    if (ids.contains(song.id)) songs.add(song);
                }
                return songs;
            }
        });
    }
}
