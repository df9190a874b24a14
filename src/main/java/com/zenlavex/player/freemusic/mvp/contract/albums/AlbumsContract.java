/*
 * The presenter methods sit on the contract itself, beside a nested View; both loads key on the
 * artist id and answer through showSongs or showAlbums.
 */
package com.zenlavex.player.freemusic.mvp.contract.albums;

import com.zenlavex.player.freemusic.mvp.model.Album;
import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;

/**
 * The music of one artist: its songs or its albums.
 */
public interface AlbumsContract {

    interface View {
        void showSongs(List<Song> songs);

        void showAlbums(List<Album> albums);
    }

    void attachView(View view);

    void detachView();

    void loadSongs(long artistId);

    void loadAlbums(long artistId);
}
