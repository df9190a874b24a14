/*
 * Supplies a TracksContract on each get() by pulling a TracksPresenter from the held provider and
 * passing it to TracksModule.provideTracksContract. Nothing is stored between calls, and a null
 * from the module is rejected with an exception.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.tracks.TracksContract;
import com.zenlavex.player.freemusic.mvp.presenter.TracksPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksContractFactory implements Factory<TracksContract> {

    private final TracksModule module;

    private final Provider<TracksPresenter> provider;

    public TracksContractFactory(TracksModule module,
                                 Provider<TracksPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public TracksContract get() {
        // With TracksPresenterFactory as the provider, each contract is paired with its own newly
        // built TracksPresenter.
        return Preconditions.checkNotNull(
                module.provideTracksContract(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TracksContract> create(TracksModule module,
                                                 Provider<TracksPresenter> provider) {
        return new TracksContractFactory(module, provider);
    }

}
