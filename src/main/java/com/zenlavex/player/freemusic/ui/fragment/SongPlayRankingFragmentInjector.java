/*
 * Fills the presenter field of a SongPlayRankingFragment from a SongListContract.Presenter
 * provider. The provider is kept as given, and one presenter is requested per injectMembers call.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.SongListContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link SongPlayRankingFragment}.
 */
public final class SongPlayRankingFragmentInjector implements MembersInjector<SongPlayRankingFragment> {
  private final Provider<SongListContract.Presenter> presenterProvider;

  public SongPlayRankingFragmentInjector(Provider<SongListContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SongPlayRankingFragment> create(
          Provider<SongListContract.Presenter> presenterProvider) {
    return new SongPlayRankingFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SongPlayRankingFragment instance) {
    if (instance == null) {
      // A null fragment fails here, before the provider is ever asked for a presenter.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The result is assigned straight to the field, so the fragment holds whatever instance the
    // provider's scope hands out.
    instance.presenter = presenterProvider.get();
  }
}
