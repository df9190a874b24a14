/*
 * Injects a MusicSearchContract.Presenter into MusicSearchFragment. The static create factory
 * returns the injector behind the MembersInjector interface, and each injectMembers call copies
 * presenterProvider.get() into the fragment's presenter field.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.MusicSearchContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link MusicSearchFragment}.
 */
public final class MusicSearchFragmentMembersInjector implements MembersInjector<MusicSearchFragment> {
  private final Provider<MusicSearchContract.Presenter> presenterProvider;

  public MusicSearchFragmentMembersInjector(Provider<MusicSearchContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MusicSearchFragment> create(Provider<MusicSearchContract.Presenter> presenterProvider) {
    return new MusicSearchFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MusicSearchFragment instance) {
    // Rejects a null fragment up front with a NullPointerException whose message names the cause,
    // rather than failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
