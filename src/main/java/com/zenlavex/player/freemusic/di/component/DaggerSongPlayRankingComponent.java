/*
 * Returns a SongPlayRankingComponent whose inject call fills a SongPlayRankingFragment. The
 * ApiClient from the ServiceProvider goes into SongListModule's repository factory to give a
 * SongRepository provider. The contract factory turns that into a SongListContract.Presenter
 * provider, which SongPlayRankingFragmentInjector consumes. Construction is private and reached
 * through builder() then build().
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.SongListModuleContractFactory;
import com.zenlavex.player.freemusic.injection.SongListModule;
import com.zenlavex.player.freemusic.injection.SongListModuleRepositoryFactory;
import com.zenlavex.player.freemusic.mvp.contract.SongListContract;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;
import com.zenlavex.player.freemusic.ui.fragment.SongPlayRankingFragment;
import com.zenlavex.player.freemusic.ui.fragment.SongPlayRankingFragmentInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires a SongPlayRankingFragment from a required ServiceProvider and an optional
 * SongListModule.
 */
@SuppressWarnings("ALL")
public final class DaggerSongPlayRankingComponent implements SongPlayRankingComponent {
    private MembersInjector<SongPlayRankingFragment> membersInjector;
    private Provider<SongRepository> presenterProvider;
    private Provider<ApiClient> dataManagerProvider;
    private Provider<SongListContract.Presenter> modelProvider;

    /**
     * builder already has a module and a ServiceProvider, since build() fills or checks both
     * first; the assert only fires with assertions enabled.
     */
    private DaggerSongPlayRankingComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each step consumes the provider assigned just before it: api, then SongRepository, then
     * contract, then injector. Reordering passes a null provider.
     */
    private void initialize(final Builder builder) {

        // Exposes the upstream component's ApiClient as a provider
        this.dataManagerProvider = new Factory<ApiClient>() {
            // Holds the ServiceProvider the Builder had during construction; later setComponent
            // calls on the Builder do not reach it.
            private final ServiceProvider serviceProvider = builder.component;

            @Override
            public ApiClient get() {
                // Asks the ServiceProvider for an ApiClient on each get() and throws
                // NullPointerException with this message if it returns null.
                return Preconditions.checkNotNull(
                        serviceProvider.provideService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.presenterProvider =
                SongListModuleRepositoryFactory.create(builder.module, this.dataManagerProvider);

        this.modelProvider =
                SongListModuleContractFactory.create(builder.module, this.presenterProvider);

        this.membersInjector = SongPlayRankingFragmentInjector.create(this.modelProvider);
    }

    @Override
    public void inject(SongPlayRankingFragment fragment) {
        // Runs the injector created in initialize; the provider chain is shared by all fragments
        // injected through this component.
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private SongListModule module;
        private ServiceProvider component;

        private Builder() {
        }

        public Builder setComponent(ServiceProvider component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }


        /**
         * Null is refused with NullPointerException; otherwise this module is passed to both
         * factories in initialize.
         */
        public Builder setModule(SongListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }


        /**
         * A new SongListModule is used when none was set; a missing ServiceProvider causes
         * IllegalStateException, and repeated calls give separate components over the same inputs.
         */
        public SongPlayRankingComponent build() {
            if (module == null) {
                this.module = new SongListModule();
            }
            if (component == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerSongPlayRankingComponent(this);
        }
    }
}
