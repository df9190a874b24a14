/*
 * Dagger members injector that hands SongArtistDetailAdapter its ArtistsPresenter, obtaining a
 * fresh value from the provider on each injectMembers call.
 */
package com.zenlavex.player.freemusic.ui.adapter;

import com.zenlavex.player.freemusic.mvp.presenter.ArtistsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link SongArtistDetailAdapter}.
 */
public final class SongArtistDetailAdapterMembersInjector
        implements MembersInjector<SongArtistDetailAdapter> {
  private final Provider<ArtistsPresenter> presenterProvider;

  public SongArtistDetailAdapterMembersInjector(Provider<ArtistsPresenter> presenterProvider) {
    // Only checked when JVM assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SongArtistDetailAdapter> create(
          Provider<ArtistsPresenter> presenterProvider) {
    return new SongArtistDetailAdapterMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SongArtistDetailAdapter instance) {
    // Injecting into null is rejected right away with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which is why this class sits in the adapter's
    // package.
    instance.presenter = presenterProvider.get();
  }
}
