package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.network.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.presenter.MusicPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a MusicPresenter through PresenterModuleB.provideContractB, pulling an ApiClient from the
 * provider on every get(). Nothing is cached here.
 */
public final class MusicPresenterFactory implements Factory<MusicPresenter> {

    private final PresenterModuleB module;

    private final Provider<ApiClient> provider;

    public MusicPresenterFactory(PresenterModuleB module,
                                 Provider<ApiClient> provider) {
        // These asserts run only with assertions enabled. Otherwise a null argument first fails
        // inside get().
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public MusicPresenter get() {
        // If the module returns null, this throws NullPointerException with the message below
        // instead of injecting null.
        return Preconditions.checkNotNull(
                module.provideContractB(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MusicPresenter> create(PresenterModuleB module,
                                                 Provider<ApiClient> provider) {
        return new MusicPresenterFactory(module, provider);
    }
}
