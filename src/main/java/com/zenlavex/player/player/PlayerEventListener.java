/*
 * Callback for player events: state code, message, player id and extra values.
 */
package com.zenlavex.player.player;

public interface PlayerEventListener {
    void onPlayerEvent(int state, String msg, int playerId, Object... obj);
}
