/*
 * Adapts LocalSongsModule.providePresenter to the Factory interface, holding the module and a
 * Provider of SongRepository and combining them only when get() is called.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.LocalSongsContract;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalSongsModuleContractFactory implements Factory<LocalSongsContract.Presenter> {
    private final LocalSongsModule module;
    private final Provider<SongRepository> provider;

    public LocalSongsModuleContractFactory(LocalSongsModule module, Provider<SongRepository> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<LocalSongsContract.Presenter> create(LocalSongsModule module, Provider<SongRepository> provider) {
        return new LocalSongsModuleContractFactory(module, provider);
    }

    @Override
    public LocalSongsContract.Presenter get() {
        // Each call pulls a SongRepository from the provider and the module wraps it in a new
        // presenter; if the module ever returned null this throws NullPointerException rather than
        // passing null on.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
