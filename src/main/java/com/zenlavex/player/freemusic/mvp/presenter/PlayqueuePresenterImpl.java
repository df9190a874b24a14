/*
 * Works synchronously against MusicPlayer's static state rather than through load. Each method
 * reads or changes the queue or the play mode and, when a view is attached, shows the new state at
 * once.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.mvp.contract.PlayqueueContract;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;

/**
 * Shows MusicPlayer's queue and play mode and changes them.
 */
public class PlayqueuePresenterImpl extends BasePresenter<PlayqueueContract.View>
        implements PlayqueueContract.Presenter {

    public PlayqueuePresenterImpl(SongRepository repository) {
    }

    @Override
    public void loadSongs() {
        if (view == null) return;
        view.showSongs(MusicPlayer.getQueue());
        view.showPlayMode(MusicPlayer.getPlayMode());
    }

    @Override
    public void changePlayMode() {
        // The mode changes even when no view is attached; only the display is skipped.
        int mode = MusicPlayer.cyclePlayMode();
        if (view != null) view.showPlayMode(mode);
    }

    @Override
    public void clearQueue() {
        MusicPlayer.clearQueue();
        // The queue is read back after clearing, so the view shows whatever MusicPlayer now holds.
        if (view != null) view.showSongs(MusicPlayer.getQueue());
    }
}
