/*
 * Plain data holder filled from one row of the playlists query.
 */
package com.zenlavex.player.freemusic.mvp.model;

/**
 * A row of the playlists table with the number of songs in it.
 */
public class Playlist {
    public long id;
    public String name;
    public int songCount;
}
