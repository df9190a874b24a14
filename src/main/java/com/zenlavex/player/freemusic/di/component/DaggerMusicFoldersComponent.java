/*
 * Builds the provider chain that fills a MusicFoldersFragment's injected members. An ApiClient
 * from a required ServiceProvider feeds a MusicFoldersPresenter provider, which feeds a
 * MusicFoldersModel provider, which feeds the members injector. To use it, call builder(), set the
 * ServiceProvider and optionally a PlaylistsModule, call build(), then call inject.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.PlaylistsContractFactory;
import com.zenlavex.player.freemusic.injection.PlaylistsModule;
import com.zenlavex.player.freemusic.injection.PlaylistsPresenterFactory;
import com.zenlavex.player.freemusic.mvp.contract.playlists.MusicFoldersModel;
import com.zenlavex.player.freemusic.mvp.presenter.MusicFoldersPresenter;
import com.zenlavex.player.freemusic.ui.fragment.MusicFoldersFragment;
import com.zenlavex.player.freemusic.ui.fragment.MusicFoldersFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DaggerMusicFoldersComponent implements MusicFoldersComponent {
    private MembersInjector<MusicFoldersFragment> membersInjector;
    private Provider<MusicFoldersPresenter> presenterProvider;
    private Provider<ApiClient> dataManagerProvider;
    private Provider<MusicFoldersModel> modelProvider;

    /**
     * Reached only through Builder.build(), after the module has been defaulted and a missing
     * ServiceProvider rejected; the assert only runs with JVM assertions enabled.
     */
    private DaggerMusicFoldersComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Exposes the upstream component's ApiClient as a provider
        this.dataManagerProvider = new Factory<ApiClient>() {
            // Read once when the factory is created, so calling setComponent on the Builder
            // afterwards does not affect this component.
            private final ServiceProvider serviceProvider = builder.component;

            @Override
            public ApiClient get() {
                // Called on every get(); a null ApiClient becomes a NullPointerException with this
                // message.
                return Preconditions.checkNotNull(
                        serviceProvider.provideService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Must come after dataManagerProvider is assigned, since the factory receives the field's
        // current value, which would still be null if this ran first.
        this.presenterProvider =
                PlaylistsPresenterFactory.create(builder.module, this.dataManagerProvider);

        this.modelProvider =
                PlaylistsContractFactory.create(builder.module, this.presenterProvider);

        this.membersInjector = MusicFoldersFragmentMembersInjector.create(this.modelProvider);
    }

    @Override
    public void inject(MusicFoldersFragment fragment) {
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private PlaylistsModule module;
        private ServiceProvider component;

        private Builder() {
        }

        public Builder setComponent(ServiceProvider component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public Builder setModule(PlaylistsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public MusicFoldersComponent build() {
            // A missing module is replaced with a new PlaylistsModule, but a missing
            // ServiceProvider throws IllegalStateException; each call returns a new component
            // sharing this Builder's values.
            if (module == null) {
                this.module = new PlaylistsModule();
            }
            if (component == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerMusicFoldersComponent(this);
        }
    }
}
