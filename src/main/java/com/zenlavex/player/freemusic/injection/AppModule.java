/*
 * Hands out the single MyApplication given to its constructor both as MyApplication and as the
 * platform Application type, so both bindings resolve to the same object.
 */
package com.zenlavex.player.freemusic.injection;

import android.app.Application;

import com.zenlavex.player.app.MyApplication;

import dagger.Provides;

public class AppModule {

    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    public MyApplication provideMyApplication() {
        return application;
    }

    @Provides
    public Application provideApplication() {
        return application;
    }

}
