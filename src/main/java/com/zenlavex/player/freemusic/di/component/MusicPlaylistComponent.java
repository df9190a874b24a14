/*
 * Declares the single inject method through which a MusicPlaylistFragment receives its
 * dependencies.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.MusicPlaylistFragment;

public interface MusicPlaylistComponent {
    void inject(MusicPlaylistFragment fragment);
}
