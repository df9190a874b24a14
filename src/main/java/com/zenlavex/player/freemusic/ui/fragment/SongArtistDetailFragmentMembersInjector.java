/*
 * Puts an ArtistsContract instance, obtained from a stored Provider, into the presenter field of a
 * SongArtistDetailFragment each time injectMembers is called with a non-null fragment.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import com.zenlavex.player.freemusic.mvp.contract.artists.ArtistsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link SongArtistDetailFragment}.
 */
public final class SongArtistDetailFragmentMembersInjector
        implements MembersInjector<SongArtistDetailFragment> {
  /**
   * Typed as ArtistsContract itself rather than a nested Presenter type, so the fragment's
   * presenter field must accept that type.
   */
  private final Provider<ArtistsContract> presenterProvider;

  public SongArtistDetailFragmentMembersInjector(
          Provider<ArtistsContract> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SongArtistDetailFragment> create(
          Provider<ArtistsContract> presenterProvider) {
    return new SongArtistDetailFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SongArtistDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
