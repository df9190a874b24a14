/*
 * Mutable holder that SongLoader fills column by column; duration is the provider's value in
 * milliseconds.
 */
package com.zenlavex.player.freemusic.mvp.model;

/**
 * One audio file as the media provider describes it.
 */
public class Song {

    public long id;
    public String title;
    public String artist;
    public String album;
    public long albumId;
    public long artistId;
    public long duration;
    public String path;

    public Song() {
    }
}
