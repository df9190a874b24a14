package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.SongControlsFragment;

/**
 * To be used for inject dependencies on {@link SongControlsFragment}.
 */
public interface SongControlsInjector {
    /**
     * Receives an existing fragment, so dependencies arrive after construction.
     */
    void inject(SongControlsFragment fragment);
}
