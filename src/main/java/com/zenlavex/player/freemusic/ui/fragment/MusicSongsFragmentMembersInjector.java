/*
 * Sets the LocalSongsContract.Presenter on a MusicSongsFragment. The provider given to create is
 * kept in a final field and asked for a presenter each time injectMembers runs on a non-null
 * fragment.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.LocalSongsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link MusicSongsFragment}.
 */
public final class MusicSongsFragmentMembersInjector implements MembersInjector<MusicSongsFragment> {
  private final Provider<LocalSongsContract.Presenter> presenterProvider;

  public MusicSongsFragmentMembersInjector(Provider<LocalSongsContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MusicSongsFragment> create(Provider<LocalSongsContract.Presenter> presenterProvider) {
    return new MusicSongsFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MusicSongsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter the fragment already holds; nothing here checks for a previous
    // value.
    instance.presenter = presenterProvider.get();
  }
}
