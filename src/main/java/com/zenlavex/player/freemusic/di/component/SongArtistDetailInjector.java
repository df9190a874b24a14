package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.adapter.SongArtistDetailAdapter;
import com.zenlavex.player.freemusic.ui.fragment.SongArtistDetailFragment;

/**
 * To be used for inject dependencies on {@link SongArtistDetailFragment}.
 * To be used for inject dependencies on {@link SongArtistDetailAdapter}.
 */
public interface SongArtistDetailInjector {
    /**
     * The fragment and the adapter each have their own overload and receive different
     * dependencies.
     */
    void inject(SongArtistDetailFragment fragment);

    void inject(SongArtistDetailAdapter adapter);
}
