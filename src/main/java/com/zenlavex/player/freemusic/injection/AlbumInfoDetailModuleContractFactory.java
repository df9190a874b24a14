/*
 * Adapts AlbumInfoDetailModule.providePresenter to the Factory interface: it holds the module and
 * a Provider of the repository, and get() chains them, repository first, then presenter.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.AlbumInfoDetailContract;
import com.zenlavex.player.freemusic.mvp.model.AlbumInfoRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlbumInfoDetailModuleContractFactory implements Factory<AlbumInfoDetailContract.Presenter> {
    private final AlbumInfoDetailModule module;
    private final Provider<AlbumInfoRepository> provider;

    public AlbumInfoDetailModuleContractFactory(AlbumInfoDetailModule module, Provider<AlbumInfoRepository> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<AlbumInfoDetailContract.Presenter> create(AlbumInfoDetailModule module, Provider<AlbumInfoRepository> provider) {
        return new AlbumInfoDetailModuleContractFactory(module, provider);
    }

    @Override
    public AlbumInfoDetailContract.Presenter get() {
        // The repository is requested on every call and the module constructs a new presenter each
        // time, so repeated get() calls never share a presenter; a null from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
