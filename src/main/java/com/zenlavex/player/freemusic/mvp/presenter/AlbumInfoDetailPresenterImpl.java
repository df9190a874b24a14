/*
 * Implements the album detail presenter on BasePresenter: loadSongs runs AlbumInfoRepository's
 * album query inside load's Callable, and a Delivery hands the songs to showSongs on the attached
 * view.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.AlbumInfoDetailContract;
import com.zenlavex.player.freemusic.mvp.model.AlbumInfoRepository;
import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;
import java.util.concurrent.Callable;

public class AlbumInfoDetailPresenterImpl extends BasePresenter<AlbumInfoDetailContract.View>
        implements AlbumInfoDetailContract.Presenter {
    private final AlbumInfoRepository repository;

    public AlbumInfoDetailPresenterImpl(AlbumInfoRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadSongs(final long albumId) {
        load(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                // The repository call blocks, so it is made only inside load's Callable.
                return repository.getAlbumSongs(albumId);
            }
        }, new Delivery<AlbumInfoDetailContract.View, List<Song>>() {
            @Override
            protected void deliver(AlbumInfoDetailContract.View view, List<Song> songs) {
                view.showSongs(songs);
            }
        });
    }
}
