package com.zenlavex.player.freemusic.injection;

import android.app.Activity;

/**
 * Holds the current {@link Activity}.
 */
public class ActivityHolder {

  private final Activity activity;

  public ActivityHolder(Activity activity) {
    this.activity = activity;
  }
}
