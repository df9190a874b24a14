package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.SongArtistFragment;

/**
 * To be used for inject dependencies on {@link SongArtistFragment}.
 */
public interface SongArtistInjector {
    /**
     * Implemented by SongArtistComponent. Fills members of an existing fragment.
     */
    void inject(SongArtistFragment fragment);
}
