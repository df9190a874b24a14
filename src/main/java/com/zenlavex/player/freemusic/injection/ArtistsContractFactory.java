/*
 * Supplies an ArtistsContract by calling ArtistsModule.provideArtistsContract on each get(). That
 * method takes no arguments, so no provider is held, unlike the other contract factories here. A
 * null from the module becomes an exception instead of a return value.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.artists.ArtistsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArtistsContractFactory implements Factory<ArtistsContract> {

    private final ArtistsModule module;

    public ArtistsContractFactory(ArtistsModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ArtistsContract get() {
        return Preconditions.checkNotNull(
                module.provideArtistsContract(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ArtistsContract> create(ArtistsModule module) {
        return new ArtistsContractFactory(module);
    }

}
