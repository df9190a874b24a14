package com.zenlavex.player.bean;

/**
 * The home page data of ApiService.getHomePageData(). Nothing reads its fields.
 */
public class ListHomePageResponse {
}
