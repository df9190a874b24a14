/*
 * Declares the single inject method through which a SongPlayRankingFragment receives its
 * dependencies.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.fragment.SongPlayRankingFragment;

public interface SongPlayRankingComponent {
    void inject(SongPlayRankingFragment fragment);
}
