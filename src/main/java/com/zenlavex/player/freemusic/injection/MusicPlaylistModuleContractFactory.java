/*
 * Adapts MusicPlaylistModule.providePresenter to the Factory interface; it stores the module and a
 * Provider of MusicPlaylistPresenter and resolves them lazily in get().
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.MusicPlaylistContract;
import com.zenlavex.player.freemusic.mvp.model.MusicPlaylistPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MusicPlaylistModuleContractFactory implements Factory<MusicPlaylistContract.Presenter> {
    private final MusicPlaylistModule module;
    private final Provider<MusicPlaylistPresenter> provider;

    public MusicPlaylistModuleContractFactory(MusicPlaylistModule module, Provider<MusicPlaylistPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<MusicPlaylistContract.Presenter> create(MusicPlaylistModule module, Provider<MusicPlaylistPresenter> provider) {
        return new MusicPlaylistModuleContractFactory(module, provider);
    }

    @Override
    public MusicPlaylistContract.Presenter get() {
        // The argument is obtained from the provider before the module runs, on every call, and
        // the module builds a new MusicPlaylistPresenterImpl each time; null from the module
        // throws NullPointerException.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
