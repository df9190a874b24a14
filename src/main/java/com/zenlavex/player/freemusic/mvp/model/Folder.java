/*
 * Plain data holder for one folder: its path, name and song count.
 */
package com.zenlavex.player.freemusic.mvp.model;

/**
 * A directory that directly holds songs.
 */
public class Folder {
    public String path;
    public String name;
    public int songCount;
}
