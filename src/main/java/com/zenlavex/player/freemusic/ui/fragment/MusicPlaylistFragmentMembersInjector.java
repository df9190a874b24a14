/*
 * Supplies MusicPlaylistFragment with a MusicPlaylistContract.Presenter. The injector keeps one
 * Provider for its lifetime and, on each injectMembers call, asks it for a presenter and assigns
 * it to the fragment's presenter field.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.MusicPlaylistContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link MusicPlaylistFragment}.
 */
public final class MusicPlaylistFragmentMembersInjector
        implements MembersInjector<MusicPlaylistFragment> {
  private final Provider<MusicPlaylistContract.Presenter> presenterProvider;

  public MusicPlaylistFragmentMembersInjector(Provider<MusicPlaylistContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MusicPlaylistFragment> create(
          Provider<MusicPlaylistContract.Presenter> presenterProvider) {
    return new MusicPlaylistFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MusicPlaylistFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again on the same fragment replaces its presenter with a fresh get()
    // result.
    instance.presenter = presenterProvider.get();
  }
}
