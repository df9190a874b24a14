/*
 * Keeps two player objects in process-wide static fields; the second, when present, is treated as
 * the active one.
 */
package com.zenlavex.player.player;

/**
 * 播放器对象持有者
 */
public class PlayerHolder {
    public static AppConfig firstPlayer;
    public static AppConfig secondPlayer;

    public static AppConfig getFirstPlayer() {
        return firstPlayer;
    }

    public static void setFirstPlayer(AppConfig player) {
        firstPlayer = player;
    }

    public static AppConfig getSecondPlayer() {
        return secondPlayer;
    }

    /**
     * The second player wins; otherwise this falls back to the first, which may also be null.
     */
    public static AppConfig getActivePlayer() {
        return getSecondPlayer() != null ? getSecondPlayer() : getFirstPlayer();
    }

    /**
     * Releases the second player before the first and nulls each field, so later getters return
     * null.
     */
    public static void releaseAll() {
        if (secondPlayer != null) {
            secondPlayer.release();
            secondPlayer = null;
        }
        if (firstPlayer != null) {
            firstPlayer.release();
            firstPlayer = null;
        }
    }
}
