/*
 * Fills the presenter field of a SongControlsFragment with an instance from a
 * SongDetailContract.Presenter provider. create and the constructor only store that provider, and
 * nothing is fetched until injectMembers runs.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.SongDetailContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link SongControlsFragment}.
 */
public final class SongControlsFragmentInjector implements MembersInjector<SongControlsFragment> {
  private final Provider<SongDetailContract.Presenter> presenterProvider;

  public SongControlsFragmentInjector(Provider<SongDetailContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SongControlsFragment> create(Provider<SongDetailContract.Presenter> presenterProvider) {
    return new SongControlsFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SongControlsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether two fragments share one presenter depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
