package com.zenlavex.player.freemusic.model;

public class Track {
    private long id;
    private String title;
    private String path;

    public Track(long id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    /**
     * Equality and hash use id only. Tracks with the same id but different title or path compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Track))
            return false;

        Track track = (Track) obj;
        return track.id == this.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
