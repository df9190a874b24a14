/*
 * Declares an empty public class with no members beyond those inherited from Object.
 */
package com.zenlavex.player.freemusic.model;

public class PlaceholderStub {
}
