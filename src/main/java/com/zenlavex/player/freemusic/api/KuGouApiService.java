/*
 * Retrofit interface with two RxJava endpoints: a lyric search by keyword and duration, and a raw
 * lyric download by id and access key.
 */
package com.zenlavex.player.freemusic.api;

import com.zenlavex.player.freemusic.api.model.KuGouRawLyric;
import com.zenlavex.player.freemusic.api.model.KuGouSearchLyricResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface KuGouApiService {
    @GET("search?ver=1&man=yes&client=pc")
    Observable<KuGouSearchLyricResult> searchLyric(@Query("keyword") String title, @Query("duration") String duration);

    /**
     * Fixed query fields request lrc format in utf8.
     */
    @GET("download?ver=1&client=pc&fmt=lrc&charset=utf8")
    Observable<KuGouRawLyric> getRawLyric(@Query("id") String id, @Query("accesskey") String accessKey);
}
