/*
 * Adapts AlbumInfoDetailModule.provideRepository to the Factory interface, turning an ApiClient
 * from the held Provider into an AlbumInfoRepository on each get().
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.model.AlbumInfoRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlbumInfoDetailModuleRepositoryFactory implements Factory<AlbumInfoRepository> {
    private final AlbumInfoDetailModule module;
    private final Provider<ApiClient> provider;

    public AlbumInfoDetailModuleRepositoryFactory(AlbumInfoDetailModule module, Provider<ApiClient> provider) {
        // These assert checks only run when Java assertions are enabled; otherwise a null argument
        // is stored and surfaces as a NullPointerException at the first get().
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<AlbumInfoRepository> create(AlbumInfoDetailModule module, Provider<ApiClient> provider) {
        return new AlbumInfoDetailModuleRepositoryFactory(module, provider);
    }

    @Override
    public AlbumInfoRepository get() {
        return Preconditions.checkNotNull(module.provideRepository(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
