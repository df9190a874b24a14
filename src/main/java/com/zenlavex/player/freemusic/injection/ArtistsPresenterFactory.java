/*
 * Supplies an ArtistsPresenter on each get() by taking an ApiClient from the provider and passing
 * it to ArtistsModule.provideArtistsPresenter. The module constructs a new presenter each time, so
 * nothing is shared between calls unless the provider itself returns a shared client.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.presenter.ArtistsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArtistsPresenterFactory implements Factory<ArtistsPresenter> {

    private final ArtistsModule module;

    private final Provider<ApiClient> provider;

    public ArtistsPresenterFactory(ArtistsModule module,
                                   Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public ArtistsPresenter get() {
        // The client is fetched before the module runs; a null presenter raises a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideArtistsPresenter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ArtistsPresenter> create(ArtistsModule module,
                                                   Provider<ApiClient> provider) {
        return new ArtistsPresenterFactory(module, provider);
    }

}
