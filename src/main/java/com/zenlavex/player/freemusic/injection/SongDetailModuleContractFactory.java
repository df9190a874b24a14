/*
 * Adapts SongDetailModule.providePresenter to the Factory interface; get() pulls a
 * SongDetailRepository from the held Provider and passes it to the module.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.SongDetailContract;
import com.zenlavex.player.freemusic.mvp.model.SongDetailRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SongDetailModuleContractFactory implements Factory<SongDetailContract.Presenter> {
    private final SongDetailModule module;
    private final Provider<SongDetailRepository> provider;

    public SongDetailModuleContractFactory(SongDetailModule module, Provider<SongDetailRepository> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<SongDetailContract.Presenter> create(SongDetailModule module, Provider<SongDetailRepository> provider) {
        return new SongDetailModuleContractFactory(module, provider);
    }

    @Override
    public SongDetailContract.Presenter get() {
        // The provider is consulted before the module on each call, and the module returns a new
        // SongDetailPresenterImpl each time; a null return throws NullPointerException instead of
        // propagating.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
