package com.zenlavex.player.freemusic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Each get() asks the module again, and this factory caches nothing.
 */
public final class KugouRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule component;

    public KugouRetrofitFactory(NetworkModule component) {
        assert component != null;
        this.component = component;
    }

    public static Factory<Retrofit> create(NetworkModule component) {
        return new KugouRetrofitFactory(component);
    }

    @Override
    public Retrofit get() {
        // A null from provideKugouRetrofit throws NullPointerException here instead of being
        // passed on.
        return Preconditions.checkNotNull(component.provideKugouRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
