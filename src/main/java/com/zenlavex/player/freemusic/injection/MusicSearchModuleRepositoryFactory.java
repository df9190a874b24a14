/*
 * Adapts MusicSearchModule.provideRepository to the Factory interface: get() reads an ApiClient
 * from the held Provider and returns the MusicSearchPresenter the module creates around it.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.model.MusicSearchPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MusicSearchModuleRepositoryFactory implements Factory<MusicSearchPresenter> {
    private final MusicSearchModule module;
    private final Provider<ApiClient> provider;

    public MusicSearchModuleRepositoryFactory(MusicSearchModule module, Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<MusicSearchPresenter> create(MusicSearchModule module, Provider<ApiClient> provider) {
        return new MusicSearchModuleRepositoryFactory(module, provider);
    }

    @Override
    public MusicSearchPresenter get() {
        // The provider is asked again on each call and the module creates a new object each time,
        // so no MusicSearchPresenter is cached here; null throws NullPointerException.
        return Preconditions.checkNotNull(module.provideRepository(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
