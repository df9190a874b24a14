package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.MusicSearchFragment;

/**
 * To be used for inject dependencies on {@link MusicSearchFragment}.
 */
public interface MusicSearchInjector {
    /**
     * Receives an existing fragment, so dependencies arrive after construction.
     */
    void inject(MusicSearchFragment fragment);
}
