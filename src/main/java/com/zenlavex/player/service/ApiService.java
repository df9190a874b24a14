package com.zenlavex.player.service;

import com.zenlavex.player.bean.ListHomePageResponse;

import retrofit2.http.GET;

import rx.b_2;

public interface ApiService {

    @GET("https://raw.githubusercontent.com/example-user/freemovie/master/data.json")
    b_2<ListHomePageResponse> getHomePageData();

    @GET("https://raw.githubusercontent.com/example-user/freemovie/master/version.txt")
    b_2<Integer> getHomePageVersionCode();


}
