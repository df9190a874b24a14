package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.SongArtistMusicFragment;

/**
 * To be used for inject dependencies on {@link SongArtistMusicFragment}.
 */
public interface SongArtistMusicInjector {
    /**
     * Implemented by SongArtistMusicComponent. Fills members of an existing fragment.
     */
    void inject(SongArtistMusicFragment fragment);
}
