package com.zenlavex.player.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.zenlavex.player.R;
import com.zenlavex.player.activity.VideoMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The interstitial shown when the app returns to the foreground (issue 3, job C). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    AdManager ads;

    @Before
    public void setUp() {
        // the singleton outlives earlier tests; MyApplication has just init()ed it for this app
        ads = AdManager.getInstance();
        ads.resumed = false;
        ads.adDisplayed = false;
        ads.waitingForAd = false;
        ads.skipNextResume = false;
        ReflectionHelpers.<List<String>>getField(ads, "excludedActivities").clear();
        ReflectionHelpers.<List<String>>getField(ads, "fullscreenActivities").clear();
    }

    /** Starts the launcher, lets the start's ad finish, and sends the app to the background. */
    ActivityController<VideoMainActivity> startThenLeave() {
        ActivityController<VideoMainActivity> controller = Robolectric.buildActivity(VideoMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        assertFalse(ads.resumed);
        return controller;
    }

    @Test
    public void returnToForegroundLoadsShowsOverlayDisplaysAndDismissesTheAd() {
        ActivityController<VideoMainActivity> controller = startThenLeave();
        controller.restart().start().resume();
        assertTrue(ads.waitingForAd);
        // the Facebook stand-in has loaded: the loading overlay covers the screen
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findViewById(R.id.progress) instanceof ProgressWheel);
        // 800 ms after loading the ad is shown: displayed, overlay gone
        for (int i = 0; i < 100 && !ads.adDisplayed; i++) {
            assertNotNull(controller.get().findViewById(R.id.progress));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(ads.adDisplayed);
        assertFalse(ads.allowShow);
        assertNull(controller.get().findViewById(R.id.progress));
        // then closed
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ads.adDisplayed);
        assertFalse(ads.waitingForAd);
    }

    @Test
    public void excludedActivityIsIgnoredAndFullscreenActivityGetsNoAd() {
        ActivityController<VideoMainActivity> controller = startThenLeave();
        List<String> excluded = ReflectionHelpers.getField(ads, "excludedActivities");
        excluded.add(VideoMainActivity.class.getName());
        controller.restart().start().resume();
        assertFalse(ads.resumed);
        assertFalse(ads.waitingForAd);

        excluded.clear();
        controller.pause().stop();
        List<String> fullscreen = ReflectionHelpers.getField(ads, "fullscreenActivities");
        fullscreen.add(VideoMainActivity.class.getName());
        controller.restart().start().resume();
        assertTrue(ads.resumed);
        assertTrue(ads.inFullscreenActivity);
        assertFalse(ads.waitingForAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().findViewById(R.id.progress));
    }
}
