/*
 * Adapts PlayqueueModule.provideRepository to the Factory interface: get() takes an ApiClient from
 * the held Provider and returns a newly built SongRepository.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlayqueueModuleRepositoryFactory implements Factory<SongRepository> {
    private final PlayqueueModule module;
    private final Provider<ApiClient> provider;

    public PlayqueueModuleRepositoryFactory(PlayqueueModule module, Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<SongRepository> create(PlayqueueModule module, Provider<ApiClient> provider) {
        return new PlayqueueModuleRepositoryFactory(module, provider);
    }

    @Override
    public SongRepository get() {
        // Nothing is cached, so each call constructs another SongRepository; a null from the
        // module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideRepository(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
