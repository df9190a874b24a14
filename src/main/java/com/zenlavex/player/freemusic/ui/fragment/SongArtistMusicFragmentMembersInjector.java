/*
 * A Dagger members injector for SongArtistMusicFragment: it holds a provider of the presenter and,
 * on each injectMembers call, assigns one value from it to the fragment's package-private
 * presenter field.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.albums.AlbumsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link SongArtistMusicFragment}.
 */
public final class SongArtistMusicFragmentMembersInjector
        implements MembersInjector<SongArtistMusicFragment> {
  /**
   * Queried once for every fragment injected; whether calls return a shared or a new presenter
   * depends on the provider's scope.
   */
  private final Provider<AlbumsContract> presenterProvider;

  public SongArtistMusicFragmentMembersInjector(Provider<AlbumsContract> presenterProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returned as the MembersInjector type.
   */
  public static MembersInjector<SongArtistMusicFragment> create(
          Provider<AlbumsContract> presenterProvider) {
    return new SongArtistMusicFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SongArtistMusicFragment instance) {
    // A null fragment fails at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter set earlier; this relies on the field and this class sharing a
    // package.
    instance.presenter = presenterProvider.get();
  }
}
