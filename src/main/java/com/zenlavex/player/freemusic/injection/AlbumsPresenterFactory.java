/*
 * Supplies an AlbumsPresenter on each get() by pulling an ApiClient from the provider and handing
 * it to AlbumsModule.provideAlbumsPresenter. Because that module method calls new, repeated calls
 * yield separate presenters unless something outside this class scopes them.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.presenter.AlbumsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlbumsPresenterFactory implements Factory<AlbumsPresenter> {

    private final AlbumsModule module;

    private final Provider<ApiClient> provider;

    public AlbumsPresenterFactory(AlbumsModule module,
                                  Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public AlbumsPresenter get() {
        // provider.get() runs before the module method, so a failure to obtain the ApiClient
        // surfaces here; a null presenter raises a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideAlbumsPresenter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AlbumsPresenter> create(AlbumsModule module,
                                                  Provider<ApiClient> provider) {
        return new AlbumsPresenterFactory(module, provider);
    }

}
