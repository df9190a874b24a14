package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.MusicSongsFragment;

/**
 * To be used for inject dependencies on {@link MusicSongsFragment}.
 */
public interface MusicSongsInjector {
    /**
     * Receives an existing fragment, so dependencies arrive after construction.
     */
    void inject(MusicSongsFragment fragment);
}
