/*
 * Gson model for an artist biography, where each public string field is filled from the JSON key
 * held in its matching constant.
 */
package com.zenlavex.player.freemusic.api.model;

import com.google.gson.annotations.SerializedName;

public class ArtistBio {

    private static final String SUMMARY = "summary";

    private static final String CONTENT = "content";

    private static final String PUBLISHED = "published";

    private static final String YEARFORMED = "yearformed";

    @SerializedName(SUMMARY)
    public String mSummary;

    @SerializedName(CONTENT)
    public String mContent;

    @SerializedName(PUBLISHED)
    public String mPublished;

    @SerializedName(YEARFORMED)
    public String mYearFormed;
}
