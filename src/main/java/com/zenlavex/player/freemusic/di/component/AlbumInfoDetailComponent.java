/*
 * Dagger component that injects AlbumInfoDetailFragment. Its Builder takes an optional
 * AlbumInfoDetailModule and a required parent ServiceProvider, and build() runs initialize once
 * through the private constructor. The ApiClient is always fetched from the parent and passed into
 * the repository factory. The repository goes into the presenter factory, and inject() then fills
 * the fragment from that presenter provider. None of these providers is wrapped in DoubleCheck
 * here, so any caching depends on the factories themselves.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.AlbumInfoDetailModule;
import com.zenlavex.player.freemusic.injection.AlbumInfoDetailModuleContractFactory;
import com.zenlavex.player.freemusic.injection.AlbumInfoDetailModuleRepositoryFactory;
import com.zenlavex.player.freemusic.mvp.contract.AlbumInfoDetailContract;
import com.zenlavex.player.freemusic.mvp.model.AlbumInfoRepository;
import com.zenlavex.player.freemusic.ui.fragment.AlbumInfoDetailFragment;
import com.zenlavex.player.freemusic.ui.fragment.AlbumInfoDetailFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * To be used for inject dependencies on {@link AlbumInfoDetailFragment}.
 */
public final class AlbumInfoDetailComponent implements AlbumInfoDetailInjector {
    private MembersInjector<AlbumInfoDetailFragment> injector;

    private Provider<AlbumInfoDetailContract.Presenter> presenterProvider;

    private Provider<AlbumInfoRepository> repositoryProvider;

    private Provider<ApiClient> serviceProvider;

    /**
     * Private, so instances come only from Builder.build(), after appComponent has been checked.
     */
    private AlbumInfoDetailComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. Each provider is created from the one before it, from serviceProvider through
     * repositoryProvider and presenterProvider to the injector.
     */
    private void initialize(final Builder builder) {

        this.serviceProvider =
                new Factory<ApiClient>() {
                    // Copies the parent reference once at wiring time, so the builder is not read
                    // again afterwards.
                    private final ServiceProvider appComponent = builder.appComponent;

                    @Override
                    public ApiClient get() {
                        // Calls provideService() on every get(). A null result throws
                        // NullPointerException with this message instead of reaching the
                        // repository.
                        return Preconditions.checkNotNull(
                                appComponent.provideService(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.repositoryProvider =
                AlbumInfoDetailModuleRepositoryFactory.create(builder.module, serviceProvider);

        this.presenterProvider =
                AlbumInfoDetailModuleContractFactory.create(builder.module, repositoryProvider);

        this.injector =
                AlbumInfoDetailFragmentMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(AlbumInfoDetailFragment fragment) {
        // Works only after initialize has set injector, which the private constructor guarantees.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private AlbumInfoDetailModule module;

        private ServiceProvider appComponent;

        private Builder() {
        }

        /**
         * The module is optional and defaults to a new AlbumInfoDetailModule. appComponent is
         * required, and build() without it throws IllegalStateException naming ServiceProvider.
         */
        public AlbumInfoDetailInjector build() {
            if (module == null) {
                this.module = new AlbumInfoDetailModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new AlbumInfoDetailComponent(this);
        }

        public Builder module(AlbumInfoDetailModule module) {
            // Passing null throws NullPointerException here. Only a module(...) call that never
            // happens leads to the default.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
