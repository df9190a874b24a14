/*
 * Creates a MusicSongsInjector whose inject call fills a MusicSongsFragment. The ApiClient
 * obtained from the ServiceProvider goes into LocalSongsModule's repository factory, giving a
 * SongRepository provider. The contract factory turns that into a LocalSongsContract.Presenter
 * provider used by the fragment's members injector. A Builder collects the inputs, build() checks
 * them, and the private constructor wires the chain once.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.ActivityHolder;
import com.zenlavex.player.freemusic.injection.LocalSongsModuleContractFactory;
import com.zenlavex.player.freemusic.injection.LocalSongsModule;
import com.zenlavex.player.freemusic.injection.LocalSongsModuleRepositoryFactory;
import com.zenlavex.player.freemusic.mvp.contract.LocalSongsContract;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;
import com.zenlavex.player.freemusic.ui.fragment.MusicSongsFragment;
import com.zenlavex.player.freemusic.ui.fragment.MusicSongsFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Injects a MusicSongsFragment using a required ServiceProvider and an optional LocalSongsModule.
 */
@SuppressWarnings("ALL")
public final class DaggerMusicSongsComponent implements MusicSongsInjector {
    private MembersInjector<MusicSongsFragment> membersInjector;
    private Provider<SongRepository> presenterProvider;
    private Provider<ApiClient> dataManagerProvider;
    private Provider<LocalSongsContract.Presenter> modelProvider;

    private DaggerMusicSongsComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are built in dependency order: ApiClient, SongRepository, contract, then
     * injector. Moving a line earlier makes its factory capture a null field.
     */
    private void initialize(final Builder builder) {

        // Exposes the upstream component's ApiClient as a provider
        this.dataManagerProvider = new Factory<ApiClient>() {
            // Taken from the Builder when initialize runs, so later Builder changes do not reach
            // this component.
            private final ServiceProvider serviceProvider = builder.component;

            @Override
            public ApiClient get() {
                // Runs on every get(): the ServiceProvider is queried each time and a null
                // ApiClient ends in a NullPointerException with this message.
                return Preconditions.checkNotNull(
                        serviceProvider.provideService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.presenterProvider =
                LocalSongsModuleRepositoryFactory.create(builder.module, this.dataManagerProvider);

        this.modelProvider =
                LocalSongsModuleContractFactory.create(builder.module, this.presenterProvider);

        this.membersInjector = MusicSongsFragmentMembersInjector.create(this.modelProvider);
    }

    @Override
    public void inject(MusicSongsFragment fragment) {
        // Uses the injector built once in initialize, so every fragment passed here gets the same
        // provider chain.
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private LocalSongsModule module;
        private ServiceProvider component;

        private Builder() {
        }

        public Builder setComponent(ServiceProvider component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Checks only that holder is non-null, then discards it; nothing is stored, so calling it
         * has no effect on the built component beyond that null check.
         */
        @Deprecated
        public Builder setApplicationModule(ActivityHolder holder) {
            Preconditions.checkNotNull(holder);
            return this;
        }

        public Builder setModule(LocalSongsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }


        /**
         * A new LocalSongsModule fills an unset module; an unset ServiceProvider throws
         * IllegalStateException, whose message is the ServiceProvider's canonical name plus " must
         * be set".
         */
        public MusicSongsInjector build() {
            if (module == null) {
                this.module = new LocalSongsModule();
            }
            if (component == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerMusicSongsComponent(this);
        }
    }
}
