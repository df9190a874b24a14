/*
 * Forwards an artist name to ApiClient.getArtistInfo and returns its Observable unchanged, so
 * emission, threading and errors are the client's.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.api.model.ArtistInfo;
import com.zenlavex.player.freemusic.data.api.ApiClient;

import rx.Observable;

/**
 * An artist's info from the online service.
 */
public class ArtistsPresenter {
    private final ApiClient apiClient;

    public ArtistsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public Observable<ArtistInfo> getArtistInfo(String artistName) {
        return apiClient.getArtistInfo(artistName);
    }
}
