/*
 * Gson target for the search reply; each JSON candidate becomes a Candidates object in the list.
 */
package com.zenlavex.player.freemusic.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * KuGou's answer to a lyric search: the candidates found for the keyword and duration.
 */
public class KuGouSearchLyricResult {

    @SerializedName("status")
    public int status;

    /**
     * Null when the JSON has no candidates key, since Gson leaves absent fields unset.
     */
    @SerializedName("candidates")
    public List<Candidates> candidates;

    /**
     * Static nested, so Gson can create it without an outer instance.
     */
    public static class Candidates {

        @SerializedName("id")
        public String id;

        @SerializedName("accesskey")
        public String accesskey;

        @SerializedName("song")
        public String song;

        @SerializedName("singer")
        public String singer;

        /**
         * In milliseconds.
         */
        @SerializedName("duration")
        public long duration;
    }
}
