package com.zenlavex.player;

import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.MusicPlayer;

/**
 * MyApplication on the Robolectric host (robolectric.properties names it): the device's parts
 * (HostStandIns) are in place before the app starts, as on a phone.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        HostStandIns.install(this);
        super.onCreate();
        // A new process starts with an empty play queue; on this host the JVM, and with it the
        // app's static state, outlives each test's application.
        MusicPlayer.clearQueue();
    }
}
