/*
 * Dagger component that injects SongsFolderFragment with a FolderPresenter. Its Builder takes an
 * optional GenresModule and a required parent ServiceProvider. initialize chains four providers:
 * an ApiClient factory reading the parent, a GenresPresenter factory, a FolderPresenter factory
 * fed by that presenter, and the fragment's members injector.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.GenresContractFactory;
import com.zenlavex.player.freemusic.injection.GenresModule;
import com.zenlavex.player.freemusic.injection.GenresPresenterFactory;
import com.zenlavex.player.freemusic.mvp.contract.genres.FolderPresenter;
import com.zenlavex.player.freemusic.mvp.presenter.GenresPresenter;
import com.zenlavex.player.freemusic.ui.fragment.SongsFolderFragment;
import com.zenlavex.player.freemusic.ui.fragment.SongsFolderFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SongsFolderComponent implements SongsFolderInjector {
    private MembersInjector<SongsFolderFragment> injector;

    private Provider<FolderPresenter> interactorProvider;

    private Provider<GenresPresenter> presenterProvider;

    private Provider<ApiClient> serviceProvider;

    private SongsFolderComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is built from the one assigned before it, so moving a line up
     * would hand null to its factory.
     */
    private void initialize(final Builder builder) {

        this.serviceProvider =
                new Factory<ApiClient>() {
                    // Copied from the builder once. build() has already rejected a missing parent.
                    private final ServiceProvider appComponent = builder.appComponent;

                    @Override
                    public ApiClient get() {
                        // Queries the parent on every get(), and a null ApiClient throws
                        // NullPointerException with this message.
                        return Preconditions.checkNotNull(
                                appComponent.provideService(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.presenterProvider =
                GenresPresenterFactory.create(builder.module, serviceProvider);

        this.interactorProvider =
                GenresContractFactory.create(builder.module, presenterProvider);

        this.injector =
                SongsFolderFragmentMembersInjector.create(interactorProvider);
    }

    @Override
    public void inject(SongsFolderFragment fragment) {
        // Fills the fragment's injected fields through the injector made in initialize.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private GenresModule module;

        private ServiceProvider appComponent;

        private Builder() {
        }

        /**
         * A missing module becomes a new GenresModule, while a missing appComponent throws
         * IllegalStateException.
         */
        public SongsFolderInjector build() {
            if (module == null) {
                this.module = new GenresModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new SongsFolderComponent(this);
        }

        public Builder module(GenresModule module) {
            // Null throws NullPointerException here rather than selecting the default module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
