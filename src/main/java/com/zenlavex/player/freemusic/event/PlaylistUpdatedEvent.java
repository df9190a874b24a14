package com.zenlavex.player.freemusic.event;

/**
 * Posted on RxBus after a playlist was created, so playlist screens reload.
 */
public class PlaylistUpdatedEvent {
}
