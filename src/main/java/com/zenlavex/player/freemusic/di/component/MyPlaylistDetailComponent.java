/*
 * Declares the single inject method through which a MyPlaylistDetailFragment receives its
 * dependencies.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.MyPlaylistDetailFragment;

public interface MyPlaylistDetailComponent {
    void inject(MyPlaylistDetailFragment fragment);
}
