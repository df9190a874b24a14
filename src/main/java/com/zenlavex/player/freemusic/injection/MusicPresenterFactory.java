/*
 * Adapts MusicModule's provideRepository method to the Factory interface so a MusicPresenter can
 * be requested through it. The module and the ApiClient provider are fixed at construction and
 * never replaced, and a null result fails inside get() rather than reaching the caller.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.model.MusicPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a MusicPresenter through MusicModule.provideRepository, pulling an ApiClient from the
 * provider on every get(). Nothing is cached here.
 */
public final class MusicPresenterFactory implements Factory<MusicPresenter> {

    private final MusicModule module;

    private final Provider<ApiClient> provider;

    public MusicPresenterFactory(MusicModule module,
                                 Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public MusicPresenter get() {
        // provider.get() is evaluated as the argument, before provideRepository runs, so an error
        // while obtaining the client is raised here first.
        return Preconditions.checkNotNull(
                module.provideRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create returns the same object the constructor would, typed as the Factory interface.
     */
    public static Factory<MusicPresenter> create(MusicModule module,
                                                 Provider<ApiClient> provider) {
        return new MusicPresenterFactory(module, provider);
    }
}
