/*
 * Follows the interstitial flow that AdManager runs when the app returns to the foreground, using
 * the real launcher and the main looper. setUp resets the shared singleton and removes two ad
 * preferences, and startThenLeave() sends the app to the background. Each test then resumes the
 * app and reads AdManager's flags, the loading overlay with id progress, and the AdMob ads kept in
 * its fields. Loading, showing and closing all happen through main-looper tasks, so the tests step
 * that looper from stage to stage.
 */
package com.zenlavex.player.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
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

/** The interstitial shown when the app returns to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    AdManager ads;
    SharedPreferences prefs;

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
        ReflectionHelpers.setField(ads, "adMobInterstitial", null);
        ads.loadingAdMob = false;
        // the ad settings the first app of this process handed to AdsPreferences
        prefs = ReflectionHelpers.getStaticField(AdsPreferences.class, "preferences");
        // With these keys absent, AdManager falls back to its own defaults; tests that need
        // fbPercent or admobCached write them again.
        prefs.edit().remove("admobCached").remove("fbPercent").commit();
    }

    InterstitialAd adMob(String fieldName) {
        return ReflectionHelpers.<List<InterstitialAd>>getField(ads, fieldName).get(0);
    }

    /** Starts the launcher, lets the start's ad finish, and sends the app to the background. */
    ActivityController<VideoMainActivity> startThenLeave() {
        ActivityController<VideoMainActivity> controller = Robolectric.buildActivity(VideoMainActivity.class).setup();
        // Two seconds let the ad flow begun at start run to its end, so it leaves nothing pending
        // for the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The process list is made to report this package as cached before the stop, so the stop
        // counts as leaving the foreground, which the resumed check confirms.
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
        // An excluded activity is ignored outright: resumed stays false and no ad is waited for.
        assertFalse(ads.resumed);
        assertFalse(ads.waitingForAd);

        excluded.clear();
        controller.pause().stop();
        List<String> fullscreen = ReflectionHelpers.getField(ads, "fullscreenActivities");
        fullscreen.add(VideoMainActivity.class.getName());
        controller.restart().start().resume();
        // A fullscreen activity still counts as a return and sets inFullscreenActivity, but no ad
        // is waited for and no overlay appears even after the looper is drained.
        assertTrue(ads.resumed);
        assertTrue(ads.inFullscreenActivity);
        assertFalse(ads.waitingForAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().findViewById(R.id.progress));
    }

    @Test
    public void whenEveryFacebookPlacementFailsTheAdMobAdIsShown() {
        ActivityController<VideoMainActivity> controller = startThenLeave();
        controller.restart().start().resume();
        // Lets the flow started by the return finish, then forces the waiting state by hand and
        // loads placement 0 directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ads.waitingForAd = true;
        ads.loadFacebookAd(RuntimeEnvironment.getApplication(), 0);
        // the stand-in's load is the next task; its ad reports an error instead of loading
        Message next = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        com.facebook.ads.InterstitialAd fbAd = ReflectionHelpers.getField(next.getCallback(), "this$0");
        InterstitialAdListener listener = ReflectionHelpers.getField(fbAd, "listener");
        // Detaching the listener makes the queued load report to no one, and the error delivered
        // by hand makes placement 0 fail.
        fbAd.setAdListener(null);
        listener.onError(fbAd, new AdError());
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure the overlay goes up for the AdMob ad, and a second later the flow has
        // ended with the overlay removed.
        assertTrue(controller.get().findViewById(R.id.progress) instanceof ProgressWheel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ads.waitingForAd);
        assertNull(controller.get().findViewById(R.id.progress));
    }

    @Test
    public void rollOutsideTheFacebookShareShowsTheAdMobAd() {
        ActivityController<VideoMainActivity> controller = startThenLeave();
        // A Facebook share of 0 means the roll never lands on Facebook. The AdMob ad held in
        // loadedFbAds is therefore loaded, and a second later it has been used up.
        prefs.edit().putInt("fbPercent", 0).commit();
        controller.restart().start().resume();
        assertTrue(ads.waitingForAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adMob("loadedFbAds").isLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(adMob("loadedFbAds").isLoaded());
        assertFalse(ads.waitingForAd);
    }

    @Test
    public void shownCachedAdMobAdIsPreloadedAgain() {
        prefs.edit().putBoolean("admobCached", true).commit();
        // the start's ad is dismissed: the AdMob ad is preloaded and cached
        ActivityController<VideoMainActivity> controller = startThenLeave();
        InterstitialAd cached = ReflectionHelpers.getField(ads, "adMobInterstitial");
        // With admobCached set, closing the start's ad leaves a loaded AdMob ad in
        // adMobInterstitial and no load in progress.
        assertTrue(cached.isLoaded());
        assertFalse(ads.loadingAdMob);
        // the next return shows it with no new wait; its close preloads it again
        controller.restart().start().resume();
        // The cached ad is shown with no wait, and after it closes the same instance is loaded
        // again rather than replaced.
        assertFalse(ads.waitingForAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(cached.isLoaded());
        assertTrue(cached == ReflectionHelpers.getField(ads, "adMobInterstitial"));
    }
}
