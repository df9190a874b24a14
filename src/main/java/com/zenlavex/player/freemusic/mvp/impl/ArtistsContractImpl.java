/*
 * Loads one artist through BasePresenter's load helper by filtering the media provider on
 * artist_id, then groups the rows with Artist.fromSongs and hands the result to the attached view.
 */
package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.contract.artists.ArtistsContract;
import com.zenlavex.player.freemusic.mvp.model.Artist;
import com.zenlavex.player.freemusic.mvp.presenter.BasePresenter;
import com.zenlavex.player.util.AppInitializer;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the artist's songs straight from the media provider; it needs no presenter.
 */
public class ArtistsContractImpl extends BasePresenter<ArtistsContract.View> implements ArtistsContract {

    @Override
    public void loadArtist(final long artistId) {
        load(new Callable<List<Artist>>() {
            @Override
            public List<Artist> call() {
                // Every row shares the same artist id, so fromSongs yields at most one Artist;
                // e.g. 5 songs across 2 albums give songCount 5 and albumCount 2.
                return Artist.fromSongs(SongLoader.getSongList(AppInitializer.getContext(),
                        "artist_id=?", new String[]{String.valueOf(artistId)}));
            }
        }, new Delivery<ArtistsContract.View, List<Artist>>() {
            @Override
            protected void deliver(ArtistsContract.View view, List<Artist> artists) {
                // get(0) is the only possible entry, since the query limits rows to one artist id.
                view.showArtist(artists.isEmpty() ? null : artists.get(0));
            }
        });
    }
}
