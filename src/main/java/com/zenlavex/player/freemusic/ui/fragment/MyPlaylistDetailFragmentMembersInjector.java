/*
 * Binds a MyPlaylistDetailContract.Presenter into MyPlaylistDetailFragment. The create method
 * builds an injector around a Provider. After refusing null, injectMembers pulls one presenter
 * from it and stores it in the fragment's field.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.MyPlaylistDetailContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link MyPlaylistDetailFragment}.
 */
public final class MyPlaylistDetailFragmentMembersInjector
        implements MembersInjector<MyPlaylistDetailFragment> {
  private final Provider<MyPlaylistDetailContract.Presenter> presenterProvider;

  public MyPlaylistDetailFragmentMembersInjector(Provider<MyPlaylistDetailContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyPlaylistDetailFragment> create(
          Provider<MyPlaylistDetailContract.Presenter> presenterProvider) {
    return new MyPlaylistDetailFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyPlaylistDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this is a new or a shared presenter is decided by the provider; the injector only
    // forwards what get() returns.
    instance.presenter = presenterProvider.get();
  }
}
