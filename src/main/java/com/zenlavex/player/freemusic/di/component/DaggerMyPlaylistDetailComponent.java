/*
 * Connects a MyPlaylistDetailFragment to its presenter through a fixed provider chain. An
 * ApiClient from a required ServiceProvider gives a MyPlaylistDetailPresenter provider through the
 * module's repository factory. The contract factory turns that into a
 * MyPlaylistDetailContract.Presenter provider for the fragment's members injector. The Builder
 * supplies the ServiceProvider and an optional MyPlaylistDetailModule; after build(), inject can
 * be called for each fragment.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.MyPlaylistDetailModuleContractFactory;
import com.zenlavex.player.freemusic.injection.MyPlaylistDetailModule;
import com.zenlavex.player.freemusic.injection.MyPlaylistDetailModuleRepositoryFactory;
import com.zenlavex.player.freemusic.mvp.contract.MyPlaylistDetailContract;
import com.zenlavex.player.freemusic.mvp.model.MyPlaylistDetailPresenter;
import com.zenlavex.player.freemusic.ui.fragment.MyPlaylistDetailFragment;
import com.zenlavex.player.freemusic.ui.fragment.MyPlaylistDetailFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DaggerMyPlaylistDetailComponent implements MyPlaylistDetailComponent {
    /**
     * Only field read after construction; the three providers below are kept but used only while
     * initialize builds this injector.
     */
    private MembersInjector<MyPlaylistDetailFragment> membersInjector;
    private Provider<MyPlaylistDetailPresenter> presenterProvider;
    private Provider<ApiClient> dataManagerProvider;
    private Provider<MyPlaylistDetailContract.Presenter> modelProvider;

    private DaggerMyPlaylistDetailComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Exposes the upstream component's ApiClient as a provider
        this.dataManagerProvider = new Factory<ApiClient>() {
            // Snapshot of the Builder's ServiceProvider; non-null because build() checks it before
            // the constructor runs.
            private final ServiceProvider serviceProvider = builder.component;

            @Override
            public ApiClient get() {
                // A null ApiClient from the ServiceProvider fails here with a NullPointerException
                // carrying this message, on each get() call.
                return Preconditions.checkNotNull(
                        serviceProvider.provideService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Depends on dataManagerProvider having been assigned just above; swapping these lines
        // would hand the factory null.
        this.presenterProvider =
                MyPlaylistDetailModuleRepositoryFactory.create(builder.module, this.dataManagerProvider);

        this.modelProvider =
                MyPlaylistDetailModuleContractFactory.create(builder.module, this.presenterProvider);

        this.membersInjector = MyPlaylistDetailFragmentMembersInjector.create(this.modelProvider);
    }

    @Override
    public void inject(MyPlaylistDetailFragment fragment) {
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private MyPlaylistDetailModule module;
        private ServiceProvider component;

        private Builder() {
        }

        public Builder setComponent(ServiceProvider component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }


        public Builder setModule(MyPlaylistDetailModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }


        /**
         * The module has a default and is created here if missing; the ServiceProvider has none
         * and its absence throws IllegalStateException.
         */
        public MyPlaylistDetailComponent build() {
            if (module == null) {
                this.module = new MyPlaylistDetailModule();
            }
            if (component == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyPlaylistDetailComponent(this);
        }
    }
}
