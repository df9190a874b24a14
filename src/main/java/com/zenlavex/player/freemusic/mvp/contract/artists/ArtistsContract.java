/*
 * The presenter methods sit on the contract itself: attach a View, call loadArtist with the artist
 * id, and showArtist receives the counted artist.
 */
package com.zenlavex.player.freemusic.mvp.contract.artists;

import com.zenlavex.player.freemusic.mvp.model.Artist;

/**
 * The artist detail: the artist's counts, grouped from its songs.
 */
public interface ArtistsContract {

    interface View {
        /**
         * artist is null when the device has no song of that artist.
         */
        void showArtist(Artist artist);
    }

    void attachView(View view);

    void detachView();

    void loadArtist(long artistId);
}
