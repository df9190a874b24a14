/*
 * Adapts SongDetailModule.provideRepository to the Factory interface, producing a new
 * SongDetailRepository from an ApiClient supplied by the held Provider on each get().
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.model.SongDetailRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SongDetailModuleRepositoryFactory implements Factory<SongDetailRepository> {
    private final SongDetailModule module;
    private final Provider<ApiClient> provider;

    /**
     * Both arguments are required; the assert lines check that only when assertions are enabled,
     * and otherwise a null shows up as a NullPointerException in get().
     */
    public SongDetailModuleRepositoryFactory(SongDetailModule module, Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<SongDetailRepository> create(SongDetailModule module, Provider<ApiClient> provider) {
        return new SongDetailModuleRepositoryFactory(module, provider);
    }

    @Override
    public SongDetailRepository get() {
        return Preconditions.checkNotNull(module.provideRepository(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
