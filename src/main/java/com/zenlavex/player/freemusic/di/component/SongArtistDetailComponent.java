/*
 * Dagger component that serves two targets. SongArtistDetailAdapter receives an ArtistsPresenter
 * built from the parent's ApiClient, while SongArtistDetailFragment receives an ArtistsContract
 * made from the ArtistsModule alone. The Builder defaults the module and requires a
 * ServiceProvider. The two branches share only the module, so the fragment's contract is not
 * derived from presenterProvider or from the parent's ApiClient.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.ArtistsContractFactory;
import com.zenlavex.player.freemusic.injection.ArtistsModule;
import com.zenlavex.player.freemusic.injection.ArtistsPresenterFactory;
import com.zenlavex.player.freemusic.mvp.contract.artists.ArtistsContract;
import com.zenlavex.player.freemusic.mvp.presenter.ArtistsPresenter;
import com.zenlavex.player.freemusic.ui.adapter.SongArtistDetailAdapter;
import com.zenlavex.player.freemusic.ui.adapter.SongArtistDetailAdapterMembersInjector;
import com.zenlavex.player.freemusic.ui.fragment.SongArtistDetailFragment;
import com.zenlavex.player.freemusic.ui.fragment.SongArtistDetailFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * To be used for inject dependencies on {@link SongArtistDetailFragment}.
 * To be used for inject dependencies on {@link SongArtistDetailAdapter}.
 */
public final class SongArtistDetailComponent implements SongArtistDetailInjector {

    private MembersInjector<SongArtistDetailAdapter> adapterInjector;

    private MembersInjector<SongArtistDetailFragment> injector;

    private Provider<ArtistsContract> interactorProvider;

    private Provider<ArtistsPresenter> presenterProvider;

    private Provider<ApiClient> serviceProvider;

    private SongArtistDetailComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Within the adapter branch the order matters: serviceProvider, then presenterProvider, then
     * adapterInjector. The fragment branch only needs interactorProvider set before injector.
     */
    private void initialize(final Builder builder) {

        this.serviceProvider =
                new Factory<ApiClient>() {
                    // Captured from the builder once. build() guarantees it is non-null by the
                    // time initialize runs.
                    private final ServiceProvider appComponent = builder.appComponent;

                    @Override
                    public ApiClient get() {
                        // Asks the parent on every get(), and a null ApiClient throws
                        // NullPointerException with this message.
                        return Preconditions.checkNotNull(
                                appComponent.provideService(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.presenterProvider =
                ArtistsPresenterFactory.create(builder.module, serviceProvider);

        // The adapter is injected straight from presenterProvider, so this line must come after
        // presenterProvider is assigned.
        this.adapterInjector =
                SongArtistDetailAdapterMembersInjector.create(presenterProvider);

        // Takes only the module and no provider, so this branch has no ordering tie to
        // serviceProvider or presenterProvider.
        this.interactorProvider =
                ArtistsContractFactory.create(builder.module);

        this.injector =
                SongArtistDetailFragmentMembersInjector.create(interactorProvider);
    }

    @Override
    public void inject(SongArtistDetailAdapter adapter) {
        adapterInjector.injectMembers(adapter);
    }

    @Override
    public void inject(SongArtistDetailFragment fragment) {
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private ArtistsModule module;

        private ServiceProvider appComponent;

        private Builder() {
        }

        /**
         * Defaults to a new ArtistsModule when none was given, but throws IllegalStateException if
         * appComponent was never set.
         */
        public SongArtistDetailInjector build() {
            if (module == null) {
                this.module = new ArtistsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new SongArtistDetailComponent(this);
        }

        public Builder module(ArtistsModule module) {
            // Null throws NullPointerException here rather than falling back to the default
            // module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
