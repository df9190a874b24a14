/*
 * Returns the MyApplication from AppModule.provideMyApplication on each get(), throwing if it is
 * null. The module returns the instance passed to its constructor, so every call yields that one
 * object.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.app.MyApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyApplicationFactory implements Factory<MyApplication> {
    private final AppModule module;

    public MyApplicationFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MyApplication get() {
        return Preconditions.checkNotNull(
                this.module.provideMyApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MyApplication> create(AppModule module) {
        return new MyApplicationFactory(module);
    }
}
