/*
 * Adapts MyPlaylistDetailModule.provideRepository to the Factory interface, converting an
 * ApiClient from the held Provider into a MyPlaylistDetailPresenter on every get().
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.model.MyPlaylistDetailPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyPlaylistDetailModuleRepositoryFactory implements Factory<MyPlaylistDetailPresenter> {
    private final MyPlaylistDetailModule module;
    private final Provider<ApiClient> provider;

    public MyPlaylistDetailModuleRepositoryFactory(MyPlaylistDetailModule module, Provider<ApiClient> provider) {
        // Assertions are off unless enabled at run time, so these lines do not stop a null module
        // or provider; such a null instead causes a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<MyPlaylistDetailPresenter> create(MyPlaylistDetailModule module, Provider<ApiClient> provider) {
        return new MyPlaylistDetailModuleRepositoryFactory(module, provider);
    }

    @Override
    public MyPlaylistDetailPresenter get() {
        return Preconditions.checkNotNull(module.provideRepository(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
