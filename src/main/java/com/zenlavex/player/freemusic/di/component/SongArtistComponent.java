/*
 * Dagger component that injects SongArtistFragment with a TracksContract. Its Builder takes an
 * optional TracksModule, defaulting to a new one, and a required parent ServiceProvider.
 * initialize links four providers in turn. An ApiClient factory that asks the parent feeds a
 * TracksPresenter factory, that feeds a TracksContract factory, and that feeds the fragment's
 * members injector.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.ActivityHolder;
import com.zenlavex.player.freemusic.injection.TracksContractFactory;
import com.zenlavex.player.freemusic.injection.TracksModule;
import com.zenlavex.player.freemusic.injection.TracksPresenterFactory;
import com.zenlavex.player.freemusic.mvp.contract.tracks.TracksContract;
import com.zenlavex.player.freemusic.mvp.presenter.TracksPresenter;
import com.zenlavex.player.freemusic.ui.fragment.SongArtistFragment;
import com.zenlavex.player.freemusic.ui.fragment.SongArtistFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * To be used for inject dependencies on {@link SongArtistFragment}.
 */
public final class SongArtistComponent implements SongArtistInjector {
    private MembersInjector<SongArtistFragment> injector;

    private Provider<TracksContract> interactorProvider;

    private Provider<TracksPresenter> presenterProvider;

    private Provider<ApiClient> serviceProvider;

    private SongArtistComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each assignment reads the provider set just before it. Moving one step up
     * would hand null into the next factory.
     */
    private void initialize(final Builder builder) {

        this.serviceProvider =
                new Factory<ApiClient>() {
                    // Reads builder.appComponent once here. build() has already rejected a missing
                    // one, so this is never null.
                    private final ServiceProvider appComponent = builder.appComponent;

                    @Override
                    public ApiClient get() {
                        // Each get() calls provideService() anew, and a null result throws
                        // NullPointerException with this message.
                        return Preconditions.checkNotNull(
                                appComponent.provideService(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.presenterProvider =
                TracksPresenterFactory.create(builder.module, serviceProvider);

        this.interactorProvider =
                TracksContractFactory.create(builder.module, presenterProvider);

        this.injector =
                SongArtistFragmentMembersInjector.create(interactorProvider);
    }

    @Override
    public void inject(SongArtistFragment fragment) {
        // Fills the fragment's injected fields through the members injector created last in
        // initialize.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private TracksModule module;

        private ServiceProvider appComponent;

        private Builder() {
        }

        /**
         * The module is defaulted, but a missing appComponent throws IllegalStateException, so
         * SongArtistComponent.builder().build() with nothing set fails.
         */
        public SongArtistInjector build() {
            if (module == null) {
                this.module = new TracksModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new SongArtistComponent(this);
        }

        /**
         * Null throws NullPointerException at once. Only a module that was never set is replaced
         * by the default.
         */
        public Builder module(TracksModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Deprecated
        public Builder deprecatedModule(ActivityHolder holder) {
            Preconditions.checkNotNull(holder);
            return this;
        }
    }
}
