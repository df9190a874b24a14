/*
 * Callback carrying the row's item and its new checked state.
 */
package com.zenlavex.player.listener;

/**
 * Told when the checkbox of a row changes in selection mode.
 */
public interface CheckListener<T> {
    void onCheckChanged(T item, boolean checked);
}
