/*
 * Builds an ApiClient by calling NetworkModule.provideMusicService with one Retrofit from each of
 * the two held Providers. Each get() queries both providers again, so any reuse of the Retrofit
 * objects or of the client comes from the providers or the module, not from this class.
 */
package com.zenlavex.player.freemusic.injection;

import retrofit2.Retrofit;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiClientFactory implements Factory<ApiClient> {
    private final NetworkModule module;
    /**
     * Swapping the two swaps which Retrofit each parameter receives.
     */
    private final Provider<Retrofit> lastFmRetrofitProvider;
    private final Provider<Retrofit> kugouRetrofitProvider;

    public ApiClientFactory(NetworkModule module, Provider<Retrofit> lastFmRetrofitProvider, Provider<Retrofit> kugouRetrofitProvider) {
        assert module != null;
        this.module = module;
        assert lastFmRetrofitProvider != null;
        this.lastFmRetrofitProvider = lastFmRetrofitProvider;
        assert kugouRetrofitProvider != null;
        this.kugouRetrofitProvider = kugouRetrofitProvider;
    }

    public static Factory<ApiClient> create(NetworkModule module, Provider<Retrofit> lastFmRetrofitProvider, Provider<Retrofit> kugouRetrofitProvider) {
        return new ApiClientFactory(module, lastFmRetrofitProvider, kugouRetrofitProvider);
    }

    @Override
    public ApiClient get() {
        // Both Retrofit instances are fetched before the module call, the LastFm one first, and
        // passed in that same order; a null ApiClient throws NullPointerException.
        return Preconditions.checkNotNull(module.provideMusicService(lastFmRetrofitProvider.get(), kugouRetrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
