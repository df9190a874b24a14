/*
 * Exposes a SongControlsInjector that fills a SongControlsFragment. The ServiceProvider's
 * ApiClient goes through SongDetailModule's repository factory to give a SongDetailRepository
 * provider. The contract factory turns that into a SongDetailContract.Presenter provider, which
 * SongControlsFragmentInjector uses. The chain is wired once in the private constructor, which
 * only Builder.build() calls.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.ActivityHolder;
import com.zenlavex.player.freemusic.injection.SongDetailModuleContractFactory;
import com.zenlavex.player.freemusic.injection.SongDetailModule;
import com.zenlavex.player.freemusic.injection.SongDetailModuleRepositoryFactory;
import com.zenlavex.player.freemusic.mvp.contract.SongDetailContract;
import com.zenlavex.player.freemusic.mvp.model.SongDetailRepository;
import com.zenlavex.player.freemusic.ui.fragment.SongControlsFragment;
import com.zenlavex.player.freemusic.ui.fragment.SongControlsFragmentInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Injects a SongControlsFragment using a required ServiceProvider and an optional
 * SongDetailModule.
 */
@SuppressWarnings("ALL")
public final class DaggerSongControlsComponent implements SongControlsInjector {
    private MembersInjector<SongControlsFragment> membersInjector;
    private Provider<SongDetailRepository> presenterProvider;
    private Provider<ApiClient> dataManagerProvider;
    private Provider<SongDetailContract.Presenter> modelProvider;

    private DaggerSongControlsComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order is required: the repository factory needs dataManagerProvider, the contract factory
     * needs presenterProvider, and the injector needs modelProvider, each already assigned.
     */
    private void initialize(final Builder builder) {
        // Exposes the upstream component's ApiClient as a provider
        this.dataManagerProvider = new Factory<ApiClient>() {
            // Captured at construction, so this component keeps using the ServiceProvider the
            // Builder held when build() ran.
            private final ServiceProvider serviceProvider = builder.component;

            @Override
            public ApiClient get() {
                // Queries the ServiceProvider on every get(); a null return throws
                // NullPointerException with this message.
                return Preconditions.checkNotNull(
                        serviceProvider.provideService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.presenterProvider =
                SongDetailModuleRepositoryFactory.create(builder.module, this.dataManagerProvider);

        this.modelProvider =
                SongDetailModuleContractFactory.create(builder.module, this.presenterProvider);

        this.membersInjector = SongControlsFragmentInjector.create(this.modelProvider);
    }

    @Override
    public void inject(SongControlsFragment fragment) {
        // Same injector for every call, built once in initialize.
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private SongDetailModule module;
        private ServiceProvider component;

        private Builder() {
        }

        /**
         * Rejects null with NullPointerException; a second call replaces the first
         * ServiceProvider.
         */
        public Builder setComponent(ServiceProvider component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Null-checks holder and returns without storing it, so it changes nothing about the
         * component that build() produces.
         */
        @Deprecated
        public Builder setApplicationModule(ActivityHolder holder) {
            Preconditions.checkNotNull(holder);
            return this;
        }

        public Builder setModule(SongDetailModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }


        /**
         * Without setModule a new SongDetailModule is used; without setComponent this throws
         * IllegalStateException naming the ServiceProvider type.
         */
        public SongControlsInjector build() {
            if (module == null) {
                this.module = new SongDetailModule();
            }
            if (component == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerSongControlsComponent(this);
        }
    }
}
