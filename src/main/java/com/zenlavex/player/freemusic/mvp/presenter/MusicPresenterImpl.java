/*
 * Loads the albums from the repository on the io thread and passes them to the attached view's
 * showAlbums on the main thread.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.MusicContract;
import com.zenlavex.player.freemusic.mvp.model.Album;
import com.zenlavex.player.freemusic.mvp.model.MusicPresenter;

import java.util.List;
import java.util.concurrent.Callable;

public class MusicPresenterImpl extends BasePresenter<MusicContract.View> implements MusicContract.Presenter {
    private final MusicPresenter repository;

    public MusicPresenterImpl(MusicPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void loadAlbums() {
        load(new Callable<List<Album>>() {
            @Override
            public List<Album> call() {
                return repository.getAlbums();
            }
        }, new Delivery<MusicContract.View, List<Album>>() {
            @Override
            protected void deliver(MusicContract.View view, List<Album> albums) {
                view.showAlbums(albums);
            }
        });
    }
}
