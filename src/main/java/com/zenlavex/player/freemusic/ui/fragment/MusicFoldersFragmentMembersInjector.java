/*
 * Gives a MusicFoldersFragment its presenter field, typed here as MusicFoldersModel. It calls the
 * Provider that create or the constructor stored and assigns the field directly, with no setter in
 * between.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.playlists.MusicFoldersModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link MusicFoldersFragment}.
 */
public final class MusicFoldersFragmentMembersInjector implements MembersInjector<MusicFoldersFragment> {

  private final Provider<MusicFoldersModel> presenterProvider;

  public MusicFoldersFragmentMembersInjector(Provider<MusicFoldersModel> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MusicFoldersFragment> create(
          Provider<MusicFoldersModel> presenterProvider) {
    return new MusicFoldersFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MusicFoldersFragment instance) {
    // A null fragment is refused with a NullPointerException before the provider is touched, so no
    // presenter is obtained for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
