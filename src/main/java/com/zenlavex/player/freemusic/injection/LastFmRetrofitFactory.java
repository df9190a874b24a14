package com.zenlavex.player.freemusic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Each get() calls provideLastFmRetrofit again, and nothing is cached in this factory.
 */
public final class LastFmRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule component;

    public LastFmRetrofitFactory(NetworkModule component) {
        // This is checked only when assertions are enabled.
        assert component != null;
        this.component = component;
    }

    public static Factory<Retrofit> create(NetworkModule component) {
        return new LastFmRetrofitFactory(component);
    }

    @Override
    public Retrofit get() {
        // A null result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(component.provideLastFmRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
