/*
 * Adapts MusicSearchModule.providePresenter to the Factory interface, combining the module with a
 * Provider of MusicSearchPresenter each time get() is called.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.MusicSearchContract;
import com.zenlavex.player.freemusic.mvp.model.MusicSearchPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MusicSearchModuleContractFactory implements Factory<MusicSearchContract.Presenter> {
    private final MusicSearchModule module;
    private final Provider<MusicSearchPresenter> provider;

    public MusicSearchModuleContractFactory(MusicSearchModule module, Provider<MusicSearchPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Equivalent to the constructor but returns the Factory interface type, which keeps the
     * concrete class out of callers' signatures.
     */
    public static Factory<MusicSearchContract.Presenter> create(MusicSearchModule module, Provider<MusicSearchPresenter> provider) {
        return new MusicSearchModuleContractFactory(module, provider);
    }

    @Override
    public MusicSearchContract.Presenter get() {
        // A null presenter from the module throws NullPointerException here instead of being
        // handed to the caller.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
