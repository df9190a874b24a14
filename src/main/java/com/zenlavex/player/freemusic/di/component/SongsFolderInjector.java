/*
 * Declares the one injection call a dependency component offers SongsFolderFragment.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.SongsFolderFragment;

/**
 * Entry point that fills the injectable fields of a SongsFolderFragment.
 */
public interface SongsFolderInjector {
    void inject(SongsFolderFragment fragment);
}
