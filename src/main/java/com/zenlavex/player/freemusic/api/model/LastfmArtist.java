/*
 * Gson fills each public field from the JSON key held in its constant, so a field can be renamed
 * freely but each constant must match the answer's key.
 */
package com.zenlavex.player.freemusic.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "artist" object of Last.fm's artist.getinfo answer.
 */
public class LastfmArtist {

    private static final String NAME = "name";

    private static final String IMAGE = "image";

    private static final String BIO = "bio";

    @SerializedName(NAME)
    public String mName;

    @SerializedName(IMAGE)
    public List<Artwork> mArtwork;

    @SerializedName(BIO)
    public ArtistBio mBio;
}
