/*
 * Supplies a GenresPresenter on each get() by pulling an ApiClient from the provider and handing
 * it to GenresModule.provideGenresPresenter. That module method uses new, so each call produces a
 * distinct presenter.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.presenter.GenresPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GenresPresenterFactory implements Factory<GenresPresenter> {

    private final GenresModule module;

    private final Provider<ApiClient> provider;

    public GenresPresenterFactory(GenresModule module,
                                  Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public GenresPresenter get() {
        // The ApiClient is resolved first; if the module returns null, a NullPointerException with
        // this message is thrown instead.
        return Preconditions.checkNotNull(
                module.provideGenresPresenter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GenresPresenter> create(GenresModule module,
                                                  Provider<ApiClient> provider) {
        return new GenresPresenterFactory(module, provider);
    }

}
