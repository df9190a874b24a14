package com.zenlavex.player;

import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.MusicPlayer;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * MyApplication on the Robolectric host (robolectric.properties names it): the device's parts
 * (HostStandIns) are in place before the app starts, as on a phone.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        // This has to run before super.onCreate, because the app's start already needs the media
        // provider, the permissions and the web-service settings.
        HostStandIns.install(this);
        // The start's background work (the media scan) runs at once, so none of it outlives the
        // test that started the app.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        super.onCreate();
        // Clearing the hook after the start means later IO work in tests runs on the normal
        // scheduler again.
        RxJavaHooks.setOnIOScheduler(null);
        // A new process starts with an empty play queue; on this host the JVM, and with it the
        // app's static state, outlives each test's application.
        MusicPlayer.clearQueue();
    }
}
