/*
 * Adapts MusicModule.providePresenter to the Factory interface; get() fetches a MusicPresenter
 * from the held Provider and passes it to the module.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.MusicContract;
import com.zenlavex.player.freemusic.mvp.model.MusicPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MusicModuleContractFactory implements Factory<MusicContract.Presenter> {
    private final MusicModule module;
    private final Provider<MusicPresenter> provider;

    public MusicModuleContractFactory(MusicModule module, Provider<MusicPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<MusicContract.Presenter> create(MusicModule module, Provider<MusicPresenter> provider) {
        return new MusicModuleContractFactory(module, provider);
    }

    @Override
    public MusicContract.Presenter get() {
        // The module returns a new MusicPresenterImpl per call, so each get() yields a distinct
        // presenter; a null result is turned into a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
