/*
 * Adapts SongListModule.providePresenter to the Factory interface, keeping the module and a
 * Provider of SongRepository and joining them in get().
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.SongListContract;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SongListModuleContractFactory implements Factory<SongListContract.Presenter> {
    private final SongListModule module;
    private final Provider<SongRepository> provider;

    public SongListModuleContractFactory(SongListModule module, Provider<SongRepository> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<SongListContract.Presenter> create(SongListModule module, Provider<SongRepository> provider) {
        return new SongListModuleContractFactory(module, provider);
    }

    @Override
    public SongListContract.Presenter get() {
        // Every call requests a repository and gets back a new SongListPresenterImpl from the
        // module; if the module returned null, NullPointerException is thrown with this message.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
