package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.MyAlbumFragment;

/**
 * To be used for inject dependencies on {@link MyAlbumFragment}.
 */
public interface MyAlbumInjector {
    /**
     * Implemented by MyAlbumComponent. Fills members of an existing fragment.
     */
    void inject(MyAlbumFragment fragment);
}
