/*
 * Dagger component that injects MyAlbumFragment with a MusicContract.Presenter. The Builder pairs
 * a MusicModule, defaulting to a new one, with a required parent ServiceProvider. initialize then
 * chains several providers: an ApiClient factory that reads the parent, a MusicPresenter factory,
 * a contract factory, and finally the fragment's members injector. None of these providers is
 * wrapped in DoubleCheck here, so whether each injection gets a new presenter is left to the
 * module factories.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.ActivityHolder;
import com.zenlavex.player.freemusic.injection.MusicPresenterFactory;
import com.zenlavex.player.freemusic.injection.MusicModuleContractFactory;
import com.zenlavex.player.freemusic.injection.MusicModule;
import com.zenlavex.player.freemusic.mvp.contract.MusicContract;
import com.zenlavex.player.freemusic.mvp.model.MusicPresenter;
import com.zenlavex.player.freemusic.ui.fragment.MyAlbumFragment;
import com.zenlavex.player.freemusic.ui.fragment.MyAlbumFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * To be used for inject dependencies on {@link MyAlbumFragment}.
 */
public final class MyAlbumComponent implements MyAlbumInjector {
    private MembersInjector<MyAlbumFragment> injector;

    /**
     * This is the contract-typed provider whose value the fragment receives. It is built from
     * presenterProvider, which is its concrete source.
     */
    private Provider<MusicContract.Presenter> interactorProvider;

    private Provider<MusicPresenter> presenterProvider;

    private Provider<ApiClient> serviceProvider;

    /**
     * Private, so every instance passes through Builder.build() and its appComponent check.
     */
    private MyAlbumComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. serviceProvider feeds the MusicPresenter provider, which feeds the
     * MusicContract.Presenter provider, which feeds the injector.
     */
    private void initialize(final Builder builder) {

        this.serviceProvider =
                new Factory<ApiClient>() {
                    // Holds the parent given to the builder, and get() defers to it on every call.
                    private final ServiceProvider appComponent = builder.appComponent;

                    @Override
                    public ApiClient get() {
                        // If provideService() returns null, this throws NullPointerException with
                        // the message instead of passing null on to MusicPresenterFactory.
                        return Preconditions.checkNotNull(
                                appComponent.provideService(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.presenterProvider =
                MusicPresenterFactory.create(builder.module, serviceProvider);

        this.interactorProvider =
                MusicModuleContractFactory.create(builder.module, presenterProvider);

        this.injector =
                MyAlbumFragmentMembersInjector.create(interactorProvider);
    }

    @Override
    public void inject(MyAlbumFragment fragment) {
        // Usable only once initialize has assigned injector, which the constructor ensures before
        // any caller holds the component.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private MusicModule module;

        private ServiceProvider appComponent;

        private Builder() {
        }

        /**
         * The module defaults to a new MusicModule. A missing appComponent throws
         * IllegalStateException.
         */
        public MyAlbumInjector build() {
            if (module == null) {
                this.module = new MusicModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new MyAlbumComponent(this);
        }

        /**
         * Replaces the default MusicModule. Null fails immediately with NullPointerException
         * instead of falling back to the default.
         */
        public Builder module(MusicModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(ServiceProvider appComponent) {
            // Required: if this is never called, build() throws IllegalStateException.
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
