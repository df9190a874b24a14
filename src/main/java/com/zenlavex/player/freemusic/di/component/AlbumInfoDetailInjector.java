package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.AlbumInfoDetailFragment;

/**
 * This interface represents a injector for {@link AlbumInfoDetailFragment}.
 */
public interface AlbumInfoDetailInjector {

    /**
     * Implemented by AlbumInfoDetailComponent. Fills members of an existing fragment.
     */
    void inject(AlbumInfoDetailFragment fragment);
}
