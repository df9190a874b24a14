/*
 * Adapts MyPlaylistDetailModule.providePresenter to the Factory interface; the module and a
 * Provider of MyPlaylistDetailPresenter are stored at construction and only used inside get().
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.MyPlaylistDetailContract;
import com.zenlavex.player.freemusic.mvp.model.MyPlaylistDetailPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyPlaylistDetailModuleContractFactory implements Factory<MyPlaylistDetailContract.Presenter> {
    private final MyPlaylistDetailModule module;
    private final Provider<MyPlaylistDetailPresenter> provider;

    public MyPlaylistDetailModuleContractFactory(MyPlaylistDetailModule module, Provider<MyPlaylistDetailPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<MyPlaylistDetailContract.Presenter> create(MyPlaylistDetailModule module, Provider<MyPlaylistDetailPresenter> provider) {
        return new MyPlaylistDetailModuleContractFactory(module, provider);
    }

    @Override
    public MyPlaylistDetailContract.Presenter get() {
        // Each call fetches the dependency first, then lets the module wrap it in a new
        // MyPlaylistDetailPresenterImpl, so callers get a separate presenter every time; a null
        // result throws NullPointerException.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
