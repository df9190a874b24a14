/*
 * Wires a MusicPlaylistFragment's injected members from a required ServiceProvider and an optional
 * MusicPlaylistModule. The ApiClient provider feeds the module's repository factory, which yields
 * a MusicPlaylistPresenter provider. That provider feeds the contract factory, whose
 * MusicPlaylistContract.Presenter provider goes to the fragment's members injector. Providers are
 * set once during construction and reused by every inject call.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.MusicPlaylistModuleContractFactory;
import com.zenlavex.player.freemusic.injection.MusicPlaylistModule;
import com.zenlavex.player.freemusic.injection.MusicPlaylistModuleRepositoryFactory;
import com.zenlavex.player.freemusic.mvp.contract.MusicPlaylistContract;
import com.zenlavex.player.freemusic.mvp.model.MusicPlaylistPresenter;
import com.zenlavex.player.freemusic.ui.fragment.MusicPlaylistFragment;
import com.zenlavex.player.freemusic.ui.fragment.MusicPlaylistFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DaggerMusicPlaylistComponent implements MusicPlaylistComponent {
    private MembersInjector<MusicPlaylistFragment> membersInjector;
    private Provider<MusicPlaylistPresenter> presenterProvider;
    private Provider<ApiClient> dataManagerProvider;
    private Provider<MusicPlaylistContract.Presenter> modelProvider;

    private DaggerMusicPlaylistComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Exposes the upstream component's ApiClient as a provider
        this.dataManagerProvider = new Factory<ApiClient>() {
            // Captures the ServiceProvider held by the Builder at construction time; the Builder
            // can be changed or reused without touching this instance.
            private final ServiceProvider serviceProvider = builder.component;

            @Override
            public ApiClient get() {
                // Evaluated on each get(), so the ServiceProvider is asked for its ApiClient every
                // time; null is turned into a NullPointerException carrying this message.
                return Preconditions.checkNotNull(
                        serviceProvider.provideService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Order matters: this line must see the ApiClient provider already assigned, and the next
        // line must see this one.
        this.presenterProvider =
                MusicPlaylistModuleRepositoryFactory.create(builder.module, this.dataManagerProvider);

        this.modelProvider =
                MusicPlaylistModuleContractFactory.create(builder.module, this.presenterProvider);

        this.membersInjector = MusicPlaylistFragmentMembersInjector.create(this.modelProvider);
    }

    @Override
    public void inject(MusicPlaylistFragment fragment) {
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private MusicPlaylistModule module;
        private ServiceProvider component;

        private Builder() {
        }

        public Builder setComponent(ServiceProvider component) {
            // A null argument throws NullPointerException immediately rather than surfacing later
            // in build().
            this.component = Preconditions.checkNotNull(component);
            return this;
        }


        public Builder setModule(MusicPlaylistModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }


        /**
         * setModule may be skipped, in which case a fresh MusicPlaylistModule is used;
         * setComponent may not, and build() throws IllegalStateException naming the
         * ServiceProvider type.
         */
        public MusicPlaylistComponent build() {
            if (module == null) {
                this.module = new MusicPlaylistModule();
            }
            if (component == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerMusicPlaylistComponent(this);
        }
    }
}
