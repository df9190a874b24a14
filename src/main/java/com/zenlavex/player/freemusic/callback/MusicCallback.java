package com.zenlavex.player.freemusic.callback;

/**
 * Listener of the music screens; its callers implement it with no members.
 */
public interface MusicCallback {
}
