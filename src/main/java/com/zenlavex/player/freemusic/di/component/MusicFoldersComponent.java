/*
 * Declares the single inject method through which a MusicFoldersFragment receives its
 * dependencies.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.MusicFoldersFragment;

public interface MusicFoldersComponent {
    void inject(MusicFoldersFragment fragment);
}
