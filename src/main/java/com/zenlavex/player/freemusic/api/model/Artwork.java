/*
 * Gson model of one artwork entry: the URL is read from the "#text" key, and the size is kept as a
 * plain string.
 */
package com.zenlavex.player.freemusic.api.model;

import com.google.gson.annotations.SerializedName;

public class Artwork {

    private static final String URL = "#text";

    private static final String SIZE = "size";

    @SerializedName(URL)
    public String mUrl;

    @SerializedName(SIZE)
    public String mSize;
}
