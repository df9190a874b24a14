package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.data.api.ApiClient;

/**
 * This interface is implemented by {@link AppServiceComponent}
 * so that the sub-components can reference it as their "parent" component to get the service instance
 */
public interface ServiceProvider {
    // Exposed by AppServiceComponent to provide the ApiClient to the sub-components
    ApiClient provideService();
}
