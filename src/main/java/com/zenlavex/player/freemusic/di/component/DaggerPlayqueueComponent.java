/*
 * Supplies a PlayqueueDialog's injected members, built as a chain of providers. The required
 * ServiceProvider's ApiClient feeds PlayqueueModule's repository factory, giving a SongRepository
 * provider. The contract factory turns that into a PlayqueueContract.Presenter provider for the
 * dialog's members injector. Instances come only from builder() and build(), and are returned as a
 * PlayqueueDialogInjector.
 */
package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.PlayqueueModuleContractFactory;
import com.zenlavex.player.freemusic.injection.PlayqueueModule;
import com.zenlavex.player.freemusic.injection.PlayqueueModuleRepositoryFactory;
import com.zenlavex.player.freemusic.mvp.contract.PlayqueueContract;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;
import com.zenlavex.player.freemusic.ui.dialogs.PlayqueueDialog;
import com.zenlavex.player.freemusic.ui.dialogs.PlayqueueDialogMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DaggerPlayqueueComponent implements PlayqueueDialogInjector {
    private MembersInjector<PlayqueueDialog> membersInjector;
    private Provider<ApiClient> dataManagerProvider;
    private Provider<SongRepository> presenterProvider;
    private Provider<PlayqueueContract.Presenter> modelProvider;

    /**
     * Called only from build(), so builder holds a non-null module and ServiceProvider; the assert
     * is checked only when JVM assertions are on.
     */
    private DaggerPlayqueueComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Exposes the upstream component's ApiClient as a provider
        this.dataManagerProvider = new Factory<ApiClient>() {
            // Fixed at construction: a ServiceProvider set on the Builder later is not seen here.
            private final ServiceProvider serviceProvider = builder.component;

            @Override
            public ApiClient get() {
                // The ServiceProvider is consulted on each get(); null is rejected with a
                // NullPointerException and this message.
                return Preconditions.checkNotNull(
                        serviceProvider.provideService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Assignment order follows the dependencies: each factory is given the field set on the
        // line before, which is still null until then.
        this.presenterProvider =
                PlayqueueModuleRepositoryFactory.create(builder.module, this.dataManagerProvider);

        this.modelProvider =
                PlayqueueModuleContractFactory.create(builder.module, this.presenterProvider);

        this.membersInjector = PlayqueueDialogMembersInjector.create(this.modelProvider);
    }

    @Override
    public void inject(PlayqueueDialog dialog) {
        membersInjector.injectMembers(dialog);
    }

    public static final class Builder {
        private PlayqueueModule module;
        private ServiceProvider component;

        private Builder() {
        }

        public Builder setComponent(ServiceProvider component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }


        public Builder setModule(PlayqueueModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }


        /**
         * Fills in a new PlayqueueModule when none was set, then requires the ServiceProvider,
         * throwing IllegalStateException without it.
         */
        public PlayqueueDialogInjector build() {
            if (module == null) {
                this.module = new PlayqueueModule();
            }
            if (component == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerPlayqueueComponent(this);
        }
    }
}
