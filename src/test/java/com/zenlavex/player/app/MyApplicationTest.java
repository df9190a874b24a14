/*
 * Robolectric starts the app through one of two MyApplication subclasses named in @Config, whose
 * onCreate first lays out a device with prepareDevice and then runs the real startup. Startup
 * registers the crash handler, builds the app component, inits the image loader and two ATE
 * themes, and starts a media scan whose io steps run inline and whose later steps sit on
 * BackgroundThread's executor. Scan results are counted as MediaScanEvents on RxBus through a
 * static counter, because the setup runs before any test instance exists.
 */
package com.zenlavex.player.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.afollestad.appthemeengine.ATE;
import com.android.internal.os.BackgroundThread;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.event.MediaScanEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Start of the app: MyApplication.onCreate on a device holding two song files. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Static so that prepareDevice, running inside the application's onCreate, and the test
     * methods share them; prepareDevice zeroes the counter on each start.
     */
    static final AtomicInteger scanEvents = new AtomicInteger();
    static Subscription subscription;

    /** The device as it is before the app starts: media provider, songs, storage permission. */
    static void prepareDevice(MyApplication app, boolean storageGranted) throws IOException {
        HostStandIns.install(app);
        // Only the no-permission device denies reading storage; its test expects the scan to be
        // skipped.
        if (!storageGranted) {
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // an mp3 with an ID3v2 title, and a file named .mp3 that holds no audio
        FileOutputStream good = new FileOutputStream(new File(music, "a.mp3"));
        good.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 17, 'T', 'I', 'T', '2', 0, 0, 0, 7, 0, 0, 0, 'A', 'u', 'r', 'o', 'r', 'a'});
        good.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64});
        good.close();
        FileOutputStream broken = new FileOutputStream(new File(music, "broken.mp3"));
        broken.write("not audio".getBytes("UTF-8"));
        broken.close();
        // the scan's io work runs inside onCreate, so the scanner's queue holds all of it afterwards
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        scanEvents.set(0);
        // Subscribed before super.onCreate so no event posted during startup is missed; tearDown
        // unsubscribes it.
        subscription = RxBus.getInstance().observe(MediaScanEvent.class).subscribe(new Action1<MediaScanEvent>() {
            @Override
            public void call(MediaScanEvent event) {
                scanEvents.incrementAndGet();
            }
        });
    }

    /**
     * prepareDevice must run before super.onCreate, because startup already scans the Music folder
     * it fills.
     */
    public static class GrantedDeviceApp extends MyApplication {
        @Override
        public void onCreate() {
            try {
                prepareDevice(this, true);
            } catch (IOException e) {
                // onCreate cannot throw a checked exception, so a failed file write aborts startup
                // this way.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    public static class NoPermissionDeviceApp extends MyApplication {
        @Override
        public void onCreate() {
            try {
                prepareDevice(this, false);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** Waits until the media scanner's thread has run everything queued so far. */
    static void awaitScanner() throws InterruptedException {
        // The marker task is queued behind all earlier scanner work on the same thread, so its
        // countdown means that work has run; no countdown within 10 seconds fails the test.
        final CountDownLatch done = new CountDownLatch(1);
        BackgroundThread.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        // Drops the bus subscription and the io-scheduler hook so neither leaks into later tests
        // in the same process.
        subscription.unsubscribe();
        RxJavaHooks.reset();
    }

    @Test
    @Config(application = GrantedDeviceApp.class)
    public void startRunsEveryStepAndReportsTheSongTheScannerCannotIndex() throws Exception {
        // Each assertion checks one startup step: the singleton instance, the crash handler, the
        // component's service, the image loader and both theme configs.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertNotNull(app.getAppComponent().provideService());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(ATE.config(app, "light_theme").isConfigured());
        assertTrue(ATE.config(app, "dark_theme").isConfigured());

        // The scan's last steps run on the scanner's thread, so the count is read only after it
        // drains.
        awaitScanner();
        // a.mp3 is indexed (no event); broken.mp3 holds no audio, so its scan gives no uri
        assertEquals(1, scanEvents.get());
    }

    @Test
    @Config(application = NoPermissionDeviceApp.class)
    public void withoutStoragePermissionTheScanIsSkipped() throws Exception {
        // No scan was started, so even after the scanner drains there are zero events.
        awaitScanner();
        assertEquals(0, scanEvents.get());
    }
}
