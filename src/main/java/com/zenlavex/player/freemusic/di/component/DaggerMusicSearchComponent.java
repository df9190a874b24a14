/*
 * Assembles the dependencies that a MusicSearchFragment receives through its members injector and
 * returns them behind the MusicSearchInjector type. A ServiceProvider supplies the ApiClient, and
 * MusicSearchModule's repository factory turns it into a MusicSearchPresenter provider. The
 * module's contract factory then turns that into a MusicSearchContract.Presenter provider for the
 * injector. Build it through builder(), then call inject.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.MusicSearchModuleContractFactory;
import com.zenlavex.player.freemusic.injection.MusicSearchModule;
import com.zenlavex.player.freemusic.injection.MusicSearchModuleRepositoryFactory;
import com.zenlavex.player.freemusic.mvp.contract.MusicSearchContract;
import com.zenlavex.player.freemusic.mvp.model.MusicSearchPresenter;
import com.zenlavex.player.freemusic.ui.fragment.MusicSearchFragment;
import com.zenlavex.player.freemusic.ui.fragment.MusicSearchFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DaggerMusicSearchComponent implements MusicSearchInjector {
    private MembersInjector<MusicSearchFragment> membersInjector;
    private Provider<MusicSearchPresenter> presenterProvider;
    private Provider<ApiClient> dataManagerProvider;
    private Provider<MusicSearchContract.Presenter> modelProvider;

    /**
     * Private: instances exist only via Builder.build(), which guarantees a non-null module and
     * ServiceProvider before initialize runs.
     */
    private DaggerMusicSearchComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Exposes the upstream component's ApiClient as a provider
        this.dataManagerProvider = new Factory<ApiClient>() {
            // builder.component is copied into the factory here; changing the Builder afterwards
            // leaves this component's ApiClient source unchanged.
            private final ServiceProvider serviceProvider = builder.component;

            @Override
            public ApiClient get() {
                return Preconditions.checkNotNull(
                        serviceProvider.provideService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Uses the same module instance as the next line; the dataManagerProvider assignment above
        // has to come first or null would be passed here.
        this.presenterProvider =
                MusicSearchModuleRepositoryFactory.create(builder.module, this.dataManagerProvider);

        this.modelProvider =
                MusicSearchModuleContractFactory.create(builder.module, this.presenterProvider);

        this.membersInjector = MusicSearchFragmentMembersInjector.create(this.modelProvider);
    }

    @Override
    public void inject(MusicSearchFragment fragment) {
        // Each call goes through the same injector and providers built once in initialize.
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private MusicSearchModule module;
        private ServiceProvider component;

        private Builder() {
        }

        public Builder setComponent(ServiceProvider component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }


        public Builder setModule(MusicSearchModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }


        /**
         * Defaults the module before checking the ServiceProvider, which is mandatory and
         * otherwise causes an IllegalStateException; calling build() twice yields two components
         * over the same module and ServiceProvider.
         */
        public MusicSearchInjector build() {
            if (module == null) {
                this.module = new MusicSearchModule();
            }
            if (component == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerMusicSearchComponent(this);
        }
    }
}
