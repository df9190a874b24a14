/*
 * Retrofit interface whose one call fetches artist info as JSON through the artist.getinfo method
 * and returns an RxJava Observable of ArtistInfo.
 */
package com.zenlavex.player.freemusic.api;

import com.zenlavex.player.freemusic.api.model.ArtistInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LastFmApiService {
    // Artist
    @GET("?method=artist.getinfo&api_key=YOUR_LASTFM_API_KEY&format=json")
    Observable<ArtistInfo> getArtistInfo(@Query("artist") String artistName);
}
