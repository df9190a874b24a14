/*
 * A Dagger members injector for SongArtistFragment: it keeps a provider of the presenter and, on
 * each injectMembers call, writes one value from it into the fragment's package-private field.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.tracks.TracksContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link SongArtistFragment}.
 */
public final class SongArtistFragmentMembersInjector implements MembersInjector<SongArtistFragment> {
  /**
   * Queried once for every fragment injected; whether calls return a shared or a new presenter
   * depends on how the provider is scoped.
   */
  private final Provider<TracksContract> presenterProvider;

  public SongArtistFragmentMembersInjector(Provider<TracksContract> presenterProvider) {
    // The assert only runs when assertions are enabled, so a null provider otherwise fails later,
    // at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor, for callers that want the
   * MembersInjector type.
   */
  public static MembersInjector<SongArtistFragment> create(Provider<TracksContract> presenterProvider) {
    return new SongArtistFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SongArtistFragment instance) {
    // A null fragment fails at once with a clear message, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Works because the field and this class share a package, and it overwrites any presenter set
    // earlier.
    instance.presenter = presenterProvider.get();
  }
}
