/*
 * Thin pass-through to ApiClient: getLyric returns the client's Observable unchanged, so threading
 * and error delivery are whatever ApiClient provides.
 */
package com.zenlavex.player.freemusic.mvp.model;

import com.zenlavex.player.freemusic.data.api.ApiClient;

import rx.Observable;

/**
 * Online details of a song, through the ApiClient.
 */
public class SongDetailRepository {
    private final ApiClient apiClient;

    public SongDetailRepository(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The LRC text of the song, "" when there is none.
     */
    public Observable<String> getLyric(String title, long durationMs) {
        return apiClient.getLyric(title, durationMs);
    }
}
