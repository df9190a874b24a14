/*
 * Shows full-screen interstitial ads when the app comes back to the foreground, choosing between
 * Facebook Audience Network placements and AdMob. A single shared instance is set up once with
 * init. init creates two AdMob interstitials, inflates a loading overlay and registers activity
 * lifecycle callbacks. The first qualifying resume after the app is in the background calls
 * showInterstitial. That method shows a preloaded AdMob ad if one is ready; otherwise it picks a
 * network at random by the configured Facebook percentage, and a Facebook error moves on to the
 * next placement and then to AdMob. Public flags shared by all callbacks (resumed, adDisplayed,
 * waitingForAd, loadingAdMob) gate every show, and each ad's close callback triggers the next
 * AdMob preload.
 */
package com.zenlavex.player.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlavex.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Instances come only from getInstance, and init must run before any show or preload, because
 * appContext, the overlay views and both AdMob ads are created there.
 */
public class AdManager {

    private Context appContext;
    private Activity currentActivity;
    /**
     * The ready-to-show cached AdMob ad. It is set only by the preload listener's onAdLoaded, and
     * it is cleared after it is shown or when caching is turned off.
     */
    private InterstitialAd adMobInterstitial;
    private View adLayout = null;
    private TextView titleView = null;
    private ProgressWheel progressWheel = null;

    private List<String> testDeviceIds = new ArrayList<String>();
    /**
     * Holds the AdMob interstitial that shows itself as soon as it loads. Index 0 is used both for
     * the direct AdMob path and as the fallback after Facebook placements fail.
     */
    private List<InterstitialAd> loadedFbAds = new ArrayList<>();
    /**
     * Holds the AdMob interstitial used for preloading; a successful load is published into
     * adMobInterstitial.
     */
    private List<InterstitialAd> pendingAdMobAds = new ArrayList<>();
    /**
     * Class names of activities whose start sets inFullscreenActivity, which stops an ad on the
     * following resume.
     */
    private List<String> fullscreenActivities = new ArrayList<>();
    /**
     * Class names whose start, resume and stop events are ignored, so moving to or from them
     * neither changes resumed nor triggers an ad.
     */
    private List<String> excludedActivities = new ArrayList<>();

    /**
     * True while the app is in the foreground. It is set on the first non-excluded resume and
     * cleared when a non-excluded activity stops while no app process is foreground, so only a
     * return from the background triggers an ad.
     */
    public boolean resumed = false;
    public boolean allowShow = true;
    public boolean needsCleanup = false;
    public boolean waitingForAd = false;
    public boolean loadingAdMob = false;
    public boolean adDisplayed = false;
    public boolean inFullscreenActivity = false;
    /**
     * Lets a caller suppress the ad on the next foreground return; that one resume resets it to
     * false.
     */
    public boolean skipNextResume = false;

    private static AdManager instance = null;

    Timer timer = null;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that first calls
     * getInstance.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 4096: stop waiting for an ad and remove the loading overlay
            if (resumed && waitingForAd) {
                if (msg.what == 4096) {
                    needsCleanup = true;
                    hideLoadingView();
                }
            }
            super.handleMessage(msg);
        }
    };


    private AdManager() {

    }

    /**
     * Synchronized, so two threads making the first call at the same time cannot create two
     * instances.
     */
    public synchronized static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Facebook placement ids, tried in order by loadFacebookAd; loadLastFacebookAd uses only the
     * last one. The list stays empty until setPlacementIds is called.
     */
    private List<String> placementIds = new ArrayList<>();

    /**
     * Starts an asynchronous load. The result arrives through the listener that init set on the
     * given ad, which decides whether the ad shows at once or is cached.
     */
    private void loadAdMob(InterstitialAd adMobInterstitial) {
        try {
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            if (testDeviceIds != null && testDeviceIds.size() > 0) {
                for (String device : testDeviceIds) {
                    adBuilder.addTestDevice(device);
                }
            }
            adMobInterstitial.loadAd(adBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdMob(InterstitialAd adMobInterstitial) {
        try {
            // Checked again here because the show runs 800 ms after loading, by which time the app
            // may be in the background or another ad may be on screen.
            if (resumed && !adDisplayed) {
                adMobInterstitial.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both networks' display callbacks; it removes the overlay once the real ad covers
     * the screen.
     */
    private void onAdDisplayed() {
        adDisplayed = true;
        allowShow = false;
        waitingForAd = false;
        hideLoadingView();
    }

    /**
     * After any ad closes, the next AdMob ad is preloaded so the following return to the
     * foreground can show one without waiting.
     */
    private void onAdDismissed() {
        adDisplayed = false;
        waitingForAd = false;
        preloadAdMob();
    }

    /**
     * Reports an AdMob interstitial on screen and closed, as the Facebook listener does.
     */
    private class AdMobListener extends AdListener {
        @Override
        public void onAdOpened() {
            onAdDisplayed();
        }

        @Override
        public void onAdClosed() {
            onAdDismissed();
        }
    }

    /**
     * Returns this, so setPlacementIds can be chained onto the call.
     */
    public AdManager init(Application application) {
        appContext = application.getApplicationContext();

        // One AdMob interstitial is loaded when wanted (also as the Facebook fallback) and shows
        // itself when loaded; the other is preloaded as the cached ad.
        final InterstitialAd adMobAd = new InterstitialAd(appContext);
        adMobAd.setAdListener(new AdMobListener() {
            @Override
            public void onAdLoaded() {
                showLoadingView();
                // The overlay stays up for 800 ms before the ad itself appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdMob(adMobAd);
                    }
                }, 800);
            }
        });
        loadedFbAds.add(adMobAd);
        final InterstitialAd cachedAd = new InterstitialAd(appContext);
        cachedAd.setAdListener(new AdMobListener() {
            @Override
            public void onAdLoaded() {
                // Publishes the loaded ad for showInterstitial and clears loadingAdMob, so a later
                // preloadAdMob can start again.
                adMobInterstitial = cachedAd;
                loadingAdMob = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Cleared on failure too; otherwise preloadAdMob would never start another load.
                loadingAdMob = false;
            }
        });
        pendingAdMobAds.add(cachedAd);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Excluded activities leave inFullscreenActivity unchanged, so it keeps the value
                // from the last non-excluded start.
                if (!excludedActivities.contains(activity.getClass().getName())) {
                    if (fullscreenActivities.contains(activity.getClass().getName())) {
                        inFullscreenActivity = true;
                    } else {
                        inFullscreenActivity = false;
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!excludedActivities.contains(activity.getClass().getName())) {
                    // Any leftover overlay is removed on each resume, before a new attempt may add
                    // it again.
                    hideLoadingView();
                    // Only the first resume after a return from the background counts. Example: A
                    // resumes, resumed becomes true and an ad is tried; A opens B, A stops while B
                    // is foreground so resumed stays true, and B's resume shows nothing.
                    if (!resumed) {
                        resumed = true;
                        if (!inFullscreenActivity && !adDisplayed) {
                            // currentActivity is set only here (and dropped when that activity is
                            // destroyed), so the loading overlay attaches to the activity that
                            // triggered the last attempt.
                            currentActivity = activity;
                            if (skipNextResume) {
                                skipNextResume = false;
                            } else {
                                showInterstitial();
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!excludedActivities.contains(activity.getClass().getName())) {
                    // A stop while another activity of this app is visible keeps resumed true;
                    // only when no process of this package has foreground importance does the next
                    // resume count as a return.
                    if (!isAppInForeground()) {
                        resumed = false;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == currentActivity) {
                    hideLoadingView();
                    currentActivity = null;
                }
            }
        });
        // Inflated once with no parent and reused; showLoadingView adds this same view to
        // whichever activity is current.
        adLayout = LayoutInflater.from(appContext).inflate(R.layout.full_ad, null);

        titleView = (TextView) adLayout.findViewById(R.id.title);
        progressWheel = (ProgressWheel) adLayout.findViewById(R.id.progress);
        return this;
    }

    public AdManager setPlacementIds(List<String> placementIds) {
        if (placementIds != null) {
            this.placementIds = placementIds;
        }
        return this;
    }

    /**
     * Loads only the last placement and does nothing on error. A successful load shows the
     * overlay, then the ad 800 ms later.
     */
    public void loadLastFacebookAd(final Context context) {
        String placementId = placementIds.get(placementIds.size() - 1);
        if (placementId == null || placementId.equals("")) {
            return;
        }
        if (testDeviceIds != null) {
            for (String device : testDeviceIds) {
                // Test devices are registered globally in AdSettings on every call, not per
                // request.
                AdSettings.addTestDevice(device);
            }
        }

        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                onAdDisplayed();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdDismissed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                showLoadingView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFacebookAd((com.facebook.ads.InterstitialAd) ad);
                    }
                }, 800);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Tries the placement at index and chains to later placements through onError; a successful
     * load shows the overlay, then the ad 800 ms later.
     */
    public void loadFacebookAd(final Context context, final int index) {
        String placementId = placementIds.get(index);
        if (placementId == null || placementId.equals("")) {
            return;
        }
        if (testDeviceIds != null) {
            for (String device : testDeviceIds) {
                AdSettings.addTestDevice(device);
            }
        }

        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                onAdDisplayed();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdDismissed();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // try the next placement, then fall back to AdMob
                try {
                    // With four placements the chain goes 0 to 1 to 2; an error at index 2 (2 is
                    // not less than 4 - 2) switches to the self-showing AdMob ad.
                    if (index < placementIds.size() - 2) {
                        loadFacebookAd(context, index + 1);

                    } else {
                        loadAdMob(loadedFbAds.get(0));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                showLoadingView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFacebookAd((com.facebook.ads.InterstitialAd) ad);
                    }
                }, 800);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows only while resumed and no ad is on screen; exceptions from the SDK are printed and
     * dropped.
     */
    public void showFacebookAd(com.facebook.ads.InterstitialAd interstitialAd) {
        try {
            if (resumed && !adDisplayed) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a cached AdMob ad behind a short overlay if one is ready. Otherwise it starts a fresh
     * load that shows itself on success, with waitingForAd set meanwhile. Does nothing in the
     * background or while an ad is displayed.
     */
    public void showInterstitial(String title) {
        allowShow = true;
        if (resumed && !adDisplayed) {
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                // The title is applied only on the cached AdMob path; other paths reuse whatever
                // titleView last showed.
                if (title != null && !"".equals(title)) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
                showLoadingView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdMob(adMobInterstitial);
                        // Clearing it also lets preloadAdMob, called from onAdDismissed, start a
                        // new load, since that method loads only when adMobInterstitial is null.
                        adMobInterstitial = null;
                    }
                }, 800);

            } else {
                waitingForAd = true;
                // random lies in [0, 100), so getFbPercent works as a percentage: with 30, about
                // 30 of every 100 attempts try Facebook placements and the rest load AdMob.
                double random = Math.random() * 100;
                if (random < AdsPreferences.getInstance(appContext).getFbPercent()) {
                    loadFacebookAd(appContext, 0);
                } else {
                    if ((loadedFbAds != null && loadedFbAds.size() > 0)) {
                        loadAdMob(loadedFbAds.get(0));
                    } else {
                        loadLastFacebookAd(appContext);
                    }
                }
            }
        }
    }

    public void showLoadingView() {
        // Exceptions are caught, which also covers currentActivity being null before the first
        // qualifying resume or after its activity is destroyed.
        try {
            ViewGroup view = (ViewGroup) currentActivity.findViewById(android.R.id.content);
            // addView throws if the overlay already has a parent, so this check keeps a second
            // call from re-adding it to the same activity.
            if (view.indexOfChild(adLayout) < 0) {
                view.addView(adLayout);
                progressWheel.startSpinning();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * removeView ignores a view that is not a child, so this can run on every resume; a null
     * currentActivity throws, and the exception is caught.
     */
    public void hideLoadingView() {
        try {
            progressWheel.stopSpinning();

            ViewGroup view = (ViewGroup) currentActivity.findViewById(android.R.id.content);
            view.removeView(adLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInterstitial() {
        showInterstitial(null);
    }

    /**
     * When the AdsPreferences flag turns caching off, any cached ad is dropped so showInterstitial
     * always loads a fresh one. Otherwise a load starts only if nothing is cached and none is in
     * flight; the cached ad's load or failure callback clears loadingAdMob.
     */
    public void preloadAdMob() {
        boolean isAdmobCached = AdsPreferences.getInstance(appContext).isAdmobCached();
        if (!isAdmobCached) {
            adMobInterstitial = null;
        } else {
            if (adMobInterstitial == null && !loadingAdMob) {
                loadingAdMob = true;

                if (pendingAdMobAds != null && pendingAdMobAds.size() > 0) {
                    loadAdMob(pendingAdMobAds.get(0));
                }
            }

        }
    }

    /**
     * True if a running process named after this package has IMPORTANCE_FOREGROUND; a null process
     * list counts as background.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) appContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = appContext.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
