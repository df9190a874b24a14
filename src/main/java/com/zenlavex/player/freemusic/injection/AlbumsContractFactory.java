/*
 * Supplies an AlbumsContract on each get() by first pulling an AlbumsPresenter from the held
 * provider and passing it to AlbumsModule.provideAlbumsContract. No instance is kept, so every
 * call returns whatever the module builds at that moment. A null from the module is turned into an
 * exception rather than handed to the caller.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.albums.AlbumsContract;
import com.zenlavex.player.freemusic.mvp.presenter.AlbumsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlbumsContractFactory implements Factory<AlbumsContract> {

    private final AlbumsModule module;

    private final Provider<AlbumsPresenter> provider;

    public AlbumsContractFactory(AlbumsModule module,
                                 Provider<AlbumsPresenter> provider) {
        // These assert checks run only when Java assertions are enabled; otherwise a null argument
        // is stored and fails later, inside get().
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public AlbumsContract get() {
        return Preconditions.checkNotNull(
                module.provideAlbumsContract(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AlbumsContract> create(AlbumsModule module,
                                                 Provider<AlbumsPresenter> provider) {
        return new AlbumsContractFactory(module, provider);
    }

}
