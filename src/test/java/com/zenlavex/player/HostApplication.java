package com.zenlavex.player;

import com.zenlavex.player.app.MyApplication;

/**
 * MyApplication on the Robolectric host (robolectric.properties names it): the device's parts
 * (HostStandIns) are in place before the app starts, as on a phone.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        HostStandIns.install(this);
        super.onCreate();
    }
}
