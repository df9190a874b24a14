/*
 * Gson wrapper that holds the top-level artist object of an artist info response.
 */
package com.zenlavex.player.freemusic.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistInfo {

    private static final String ARTIST = "artist";

    @Expose
    @SerializedName(ARTIST)
    public LastfmArtist mArtist;
}
