/*
 * Carries no data; subscribers react to its arrival alone.
 */
package com.zenlavex.player.freemusic.event;

/**
 * Posted on RxBus when the media scanner could not index a song file.
 */
public class MediaScanEvent {

    public MediaScanEvent() {
    }
}
