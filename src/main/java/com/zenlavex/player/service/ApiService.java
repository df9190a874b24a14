/*
 * Retrofit endpoints returning RxJava Observables: one fetches the home page data as
 * ListHomePageResponse, the other an integer version code.
 */
package com.zenlavex.player.service;

import com.zenlavex.player.bean.ListHomePageResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface ApiService {

    @GET("https://raw.githubusercontent.com/example-user/freemovie/master/data.json")
    Observable<ListHomePageResponse> getHomePageData();

    @GET("https://raw.githubusercontent.com/example-user/freemovie/master/version.txt")
    Observable<Integer> getHomePageVersionCode();


}
