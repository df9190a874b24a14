/*
 * Chooses between the favourite songs and the whole library from the action string, then loads the
 * chosen list through BasePresenter.load. A non-empty list goes to showSongs, while an empty list
 * or a failed load ends in the view's empty state.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.LocalSongsContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;

import java.util.List;

/**
 * Loads the library or the favourites off the main thread and hands them to the view.
 */
public class LocalSongsPresenterImpl extends BasePresenter<LocalSongsContract.View>
        implements LocalSongsContract.Presenter {
    private final SongRepository repository;

    public LocalSongsPresenterImpl(SongRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadSongs(String action) {
        // Only the exact action "navigate_playlist_favourate" selects favourites; any other value,
        // null included, loads all songs. The repository method is called here on the caller's
        // thread, and what runs on the io thread is the subscription to what it returns.
        load("navigate_playlist_favourate".equals(action)
                ? repository.getFavoriteSongs() : repository.getAllSongs(),
                new ListDelivery<LocalSongsContract.View, Song>() {
                    @Override
                    protected void showList(LocalSongsContract.View view, List<Song> songs) {
                        view.showSongs(songs);
                    }

                    @Override
                    protected void showEmpty(LocalSongsContract.View view) {
                        view.showEmptyView();
                    }
                });
    }
}
