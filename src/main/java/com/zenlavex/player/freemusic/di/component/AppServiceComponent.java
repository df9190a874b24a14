/*
 * Root Dagger component that builds the ApiClient that the feature components share through
 * ServiceProvider. Its Builder requires both AppModule and NetworkModule, and initialize wraps
 * every factory in DoubleCheck, so each binding is created at most once per component. The
 * lastFmRetrofit and kugouRetrofit providers are passed as providers, not instances, into the
 * ApiClient factory, and provideService() is the only way out to other components.
 */
package com.zenlavex.player.freemusic.di.component;

import android.app.Application;

import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.KugouRetrofitFactory;
import com.zenlavex.player.freemusic.injection.ApiClientFactory;
import com.zenlavex.player.freemusic.injection.ApplicationFactory;
import com.zenlavex.player.freemusic.injection.AppModule;
import com.zenlavex.player.freemusic.injection.MyApplicationFactory;
import com.zenlavex.player.freemusic.injection.NetworkModule;
import com.zenlavex.player.freemusic.injection.LastFmRetrofitFactory;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Top-level Dagger component
 */
public final class AppServiceComponent implements ServiceProvider {
    private Provider<Application> application;

    private Provider<MyApplication> myApplication;

    private Provider<Retrofit> lastFmRetrofit;

    private Provider<Retrofit> kugouRetrofit;

    private Provider<ApiClient> serviceProvider;

    /**
     * Reached only through Builder.build(), after both modules have been checked for presence.
     */
    private AppServiceComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck memoizes: the first get() calls the factory, and later calls return that
        // same instance, with concurrent first calls guarded so only one instance results.
        this.application =
                dagger.internal.DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

        this.myApplication =
                dagger.internal.DoubleCheck.provider(MyApplicationFactory.create(builder.appModule));

        this.lastFmRetrofit =
                dagger.internal.DoubleCheck.provider(LastFmRetrofitFactory.create(builder.networkModule));

        this.kugouRetrofit =
                dagger.internal.DoubleCheck.provider(KugouRetrofitFactory.create(builder.networkModule));

        // Takes the two Retrofit providers rather than built instances. Because ApiClient is
        // memoized too, repeated provideService() calls share one ApiClient built from one
        // Retrofit of each kind.
        this.serviceProvider =
                dagger.internal.DoubleCheck.provider(
                        ApiClientFactory.create(builder.networkModule, lastFmRetrofit, kugouRetrofit));
    }

    @Override
    public ApiClient provideService() {
        // Each feature component's ApiClient factory calls this on every get(), so all of them
        // receive the one memoized client held by this component.
        return serviceProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private NetworkModule networkModule;

        private Builder() {
        }

        /**
         * Unlike the feature component builders, neither module gets a default here: a missing one
         * throws IllegalStateException naming its class.
         */
        public ServiceProvider build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
            }
            return new AppServiceComponent(this);
        }

        public Builder appModule(AppModule module) {
            // Null is rejected at once with NullPointerException, so build() only ever sees a
            // missing module, never a null one that was set.
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder networkModule(NetworkModule module) {
            this.networkModule = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
