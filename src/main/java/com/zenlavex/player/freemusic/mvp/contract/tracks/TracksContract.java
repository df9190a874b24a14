/*
 * The presenter methods sit on the contract itself: attach a View, call loadArtists, and the
 * artists arrive through showArtists.
 */
package com.zenlavex.player.freemusic.mvp.contract.tracks;

import com.zenlavex.player.freemusic.mvp.model.Artist;

import java.util.List;

/**
 * The artists tab of the library.
 */
public interface TracksContract {

    interface View {
        void showArtists(List<Artist> artists);
    }

    void attachView(View view);

    void detachView();

    void loadArtists();
}
