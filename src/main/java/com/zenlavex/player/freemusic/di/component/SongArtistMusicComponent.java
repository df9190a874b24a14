/*
 * Dagger component that injects SongArtistMusicFragment with an AlbumsContract. Its Builder takes
 * an optional AlbumsModule, defaulting to a new one, and a required parent ServiceProvider.
 * initialize chains four steps: an ApiClient factory reading the parent, an AlbumsPresenter
 * factory fed by it, an AlbumsContract factory fed by the presenter, and the fragment's members
 * injector.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.AlbumsContractFactory;
import com.zenlavex.player.freemusic.injection.AlbumsModule;
import com.zenlavex.player.freemusic.injection.AlbumsPresenterFactory;
import com.zenlavex.player.freemusic.mvp.contract.albums.AlbumsContract;
import com.zenlavex.player.freemusic.mvp.presenter.AlbumsPresenter;
import com.zenlavex.player.freemusic.ui.fragment.SongArtistMusicFragment;
import com.zenlavex.player.freemusic.ui.fragment.SongArtistMusicFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * To be used for inject dependencies on {@link SongArtistMusicFragment}.
 */
public final class SongArtistMusicComponent implements SongArtistMusicInjector {
    private MembersInjector<SongArtistMusicFragment> injector;

    private Provider<AlbumsContract> interactorProvider;

    private Provider<AlbumsPresenter> presenterProvider;

    private Provider<ApiClient> serviceProvider;

    private SongArtistMusicComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory receives the provider assigned just before it, and reordering
     * would pass a null provider into the next.
     */
    private void initialize(final Builder builder) {

        this.serviceProvider =
                new Factory<ApiClient>() {
                    // Captured once from the builder. build() has already checked that it is
                    // present.
                    private final ServiceProvider appComponent = builder.appComponent;

                    @Override
                    public ApiClient get() {
                        // provideService() is called on every get(), and a null result throws
                        // NullPointerException with this message.
                        return Preconditions.checkNotNull(
                                appComponent.provideService(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.presenterProvider =
                AlbumsPresenterFactory.create(builder.module, serviceProvider);

        this.interactorProvider =
                AlbumsContractFactory.create(builder.module, presenterProvider);

        this.injector =
                SongArtistMusicFragmentMembersInjector.create(interactorProvider);
    }

    @Override
    public void inject(SongArtistMusicFragment fragment) {
        // Fills the fragment's injected fields through the injector set last in initialize.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private AlbumsModule module;

        private ServiceProvider appComponent;

        private Builder() {
        }

        /**
         * A missing module becomes a new AlbumsModule, but a missing appComponent throws
         * IllegalStateException naming ServiceProvider.
         */
        public SongArtistMusicInjector build() {
            if (module == null) {
                this.module = new AlbumsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new SongArtistMusicComponent(this);
        }

        public Builder module(AlbumsModule module) {
            // Null throws NullPointerException immediately. Only an unset module falls back to the
            // default.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
