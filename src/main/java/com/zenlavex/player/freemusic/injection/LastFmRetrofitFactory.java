/*
 * Exposes NetworkModule.provideLastFmRetrofit as a Factory of Retrofit, matching the first
 * Retrofit Provider that ApiClientFactory takes; every get() calls the module anew and throws
 * NullPointerException if it returns null.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class LastFmRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    public LastFmRetrofitFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Retrofit> create(NetworkModule module) {
        return new LastFmRetrofitFactory(module);
    }

    @Override
    public Retrofit get() {
        return Preconditions.checkNotNull(module.provideLastFmRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
