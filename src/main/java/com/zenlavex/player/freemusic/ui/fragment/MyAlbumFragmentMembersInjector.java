/*
 * Hands a MyAlbumFragment the MusicContract.Presenter produced by a stored Provider, writing it
 * into the fragment's presenter field during injectMembers.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.MusicContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link MyAlbumFragment}.
 */
public final class MyAlbumFragmentMembersInjector implements MembersInjector<MyAlbumFragment> {
  private final Provider<MusicContract.Presenter> presenterProvider;

  /**
   * Keeps the provider for reuse, so one injector can serve many fragment instances.
   */
  public MyAlbumFragmentMembersInjector(Provider<MusicContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyAlbumFragment> create(Provider<MusicContract.Presenter> presenterProvider) {
    return new MyAlbumFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyAlbumFragment instance) {
    // Null fragments fail fast here, before presenterProvider.get() is called, so the provider
    // sees only real injection requests.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
