/*
 * Supplies a TracksPresenter on each get() by pulling an ApiClient from the provider and handing
 * it to TracksModule.provideTracksPresenter. That method uses new, so every call produces a
 * separate presenter.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.presenter.TracksPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksPresenterFactory implements Factory<TracksPresenter> {

    private final TracksModule module;

    private final Provider<ApiClient> provider;

    public TracksPresenterFactory(TracksModule module,
                                  Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public TracksPresenter get() {
        // The ApiClient is resolved first; a null presenter from the module raises a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideTracksPresenter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TracksPresenter> create(TracksModule module,
                                                  Provider<ApiClient> provider) {
        return new TracksPresenterFactory(module, provider);
    }

}
