package com.zenlavex.player.freemusic.data.api;

import com.zenlavex.player.freemusic.api.model.ArtistInfo;

import rx.Observable;

/**
 * The app's one client for the online music services: artist info from Last.fm and lyrics from
 * KuGou. Both calls run on a background thread; observe them on the main thread.
 */
public interface ApiClient {

    /**
     * Emits the artist's info. For an artist the service does not know, the info's mArtist is
     * null. Network and HTTP failures reach onError.
     */
    Observable<ArtistInfo> getArtistInfo(String artistName);

    /**
     * Emits the LRC text of the best lyric for the title and duration, "" when there is none.
     */
    Observable<String> getLyric(String title, long durationMs);
}
