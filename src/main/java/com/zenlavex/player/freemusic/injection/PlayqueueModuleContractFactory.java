/*
 * Adapts PlayqueueModule.providePresenter to the Factory interface by holding the module and a
 * Provider of SongRepository until get() is called.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.PlayqueueContract;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlayqueueModuleContractFactory implements Factory<PlayqueueContract.Presenter> {
    private final PlayqueueModule module;
    private final Provider<SongRepository> provider;

    public PlayqueueModuleContractFactory(PlayqueueModule module, Provider<SongRepository> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PlayqueueContract.Presenter> create(PlayqueueModule module, Provider<SongRepository> provider) {
        return new PlayqueueModuleContractFactory(module, provider);
    }

    @Override
    public PlayqueueContract.Presenter get() {
        // The SongRepository comes from the provider on every call, so whether presenters share
        // one depends on that provider; the presenter itself is always new, and null throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
