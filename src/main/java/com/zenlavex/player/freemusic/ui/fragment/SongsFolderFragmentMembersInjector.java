/*
 * Fills the presenter field of a SongsFolderFragment with a FolderPresenter taken from the stored
 * provider. It reads the provider once per injectMembers call and never during construction.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.genres.FolderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link SongsFolderFragment}.
 */
public final class SongsFolderFragmentMembersInjector implements MembersInjector<SongsFolderFragment> {
  private final Provider<FolderPresenter> presenterProvider;

  public SongsFolderFragmentMembersInjector(Provider<FolderPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SongsFolderFragment> create(Provider<FolderPresenter> presenterProvider) {
    return new SongsFolderFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SongsFolderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting the same fragment twice can replace its
    // presenter.
    instance.presenter = presenterProvider.get();
  }
}
