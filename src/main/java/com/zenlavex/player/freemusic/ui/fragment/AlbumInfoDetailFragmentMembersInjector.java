/*
 * Fills the presenter field of an AlbumInfoDetailFragment from a stored Provider. The create
 * method wraps the provider in a new injector. Each injectMembers call writes a presenter straight
 * into the fragment's field, which must be reachable from this package for the assignment to
 * compile.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.AlbumInfoDetailContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link AlbumInfoDetailFragment}.
 */
public final class AlbumInfoDetailFragmentMembersInjector
        implements MembersInjector<AlbumInfoDetailFragment> {
  private final Provider<AlbumInfoDetailContract.Presenter> presenterProvider;

  public AlbumInfoDetailFragmentMembersInjector(
          Provider<AlbumInfoDetailContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlbumInfoDetailFragment> create(
          Provider<AlbumInfoDetailContract.Presenter> presenterProvider) {
    return new AlbumInfoDetailFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlbumInfoDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so each fragment receives whatever instance the provider
    // hands out at that moment.
    instance.presenter = presenterProvider.get();
  }
}
