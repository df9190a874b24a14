/*
 * Exposes NetworkModule.provideKugouRetrofit as a Factory of Retrofit, suited to the Kugou
 * Provider slot of ApiClientFactory; each get() calls the module again, and a null result throws
 * NullPointerException instead of being returned.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class KugouRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    public KugouRetrofitFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Retrofit> create(NetworkModule module) {
        return new KugouRetrofitFactory(module);
    }

    @Override
    public Retrofit get() {
        return Preconditions.checkNotNull(module.provideKugouRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
