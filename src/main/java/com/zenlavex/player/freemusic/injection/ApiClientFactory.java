package com.zenlavex.player.freemusic.injection;

import retrofit2.Retrofit;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the ApiClient from two Retrofit instances. Every get() calls provideMusicService again
 * with fresh provider results.
 */
public final class ApiClientFactory implements Factory<ApiClient> {
    private final NetworkModule component;
    /**
     * Both providers have the same type, so only their position tells them apart. Swapping them
     * swaps which Retrofit each parameter receives.
     */
    private final Provider<Retrofit> firstRetrofitProvider;
    private final Provider<Retrofit> secondRetrofitProvider;

    public ApiClientFactory(NetworkModule component, Provider<Retrofit> firstRetrofitProvider, Provider<Retrofit> secondRetrofitProvider) {
        // These asserts run only with assertions enabled. Otherwise a null shows up in get().
        assert component != null;
        this.component = component;
        assert firstRetrofitProvider != null;
        this.firstRetrofitProvider = firstRetrofitProvider;
        assert secondRetrofitProvider != null;
        this.secondRetrofitProvider = secondRetrofitProvider;
    }

    public static Factory<ApiClient> create(NetworkModule component, Provider<Retrofit> firstRetrofitProvider, Provider<Retrofit> secondRetrofitProvider) {
        return new ApiClientFactory(component, firstRetrofitProvider, secondRetrofitProvider);
    }

    @Override
    public ApiClient get() {
        // Java evaluates arguments left to right, so the first provider is always read before the
        // second.
        return Preconditions.checkNotNull(component.provideMusicService(firstRetrofitProvider.get(), secondRetrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
