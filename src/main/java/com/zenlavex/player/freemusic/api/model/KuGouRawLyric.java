/*
 * Gson maps the JSON keys status, charset and content onto these fields through their
 * SerializedName annotations.
 */
package com.zenlavex.player.freemusic.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * KuGou's answer to a lyric download: the lyric file, base64 encoded, in the given charset.
 */
public class KuGouRawLyric {

    @SerializedName("status")
    public int status;

    @SerializedName("charset")
    public String charset;

    @SerializedName("content")
    public String content;
}
