/*
 * Returns the Application from AppModule.provideApplication on each get(), rejecting a null with
 * an exception. Since that module returns the instance passed to its constructor, every call
 * yields that same object.
 */
package com.zenlavex.player.freemusic.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {

    private final AppModule module;

    public ApplicationFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Application get() {
        return Preconditions.checkNotNull(
                module.provideApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(AppModule module) {
        return new ApplicationFactory(module);
    }
}
