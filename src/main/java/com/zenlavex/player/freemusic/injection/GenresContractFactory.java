/*
 * Supplies the FolderPresenter binding, which GenresModule builds as a GenresContractImpl around a
 * GenresPresenter. Each get() pulls a presenter from the held provider first, then calls
 * provideGenresContract with it. Nothing is cached, and a null from the module is rejected with an
 * exception.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.genres.FolderPresenter;
import com.zenlavex.player.freemusic.mvp.presenter.GenresPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GenresContractFactory implements Factory<FolderPresenter> {

    private final GenresModule module;

    private final Provider<GenresPresenter> provider;

    public GenresContractFactory(GenresModule module,
                                 Provider<GenresPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public FolderPresenter get() {
        // With GenresPresenterFactory as the provider, each contract gets a newly built presenter,
        // since that path ends in a new GenresPresenter.
        return Preconditions.checkNotNull(
                module.provideGenresContract(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FolderPresenter> create(GenresModule module,
                                                  Provider<GenresPresenter> provider) {
        return new GenresContractFactory(module, provider);
    }

}
