// Stands in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads), which is not served here; no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial. There is no ad network here: a request completes at once with an empty ad,
 * which is loaded until it is shown once; showing it opens and closes it, so the listener sees
 * the same calls in the same order as with a real ad, always on the main thread.
 */
public final class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and loading always succeeds one main-thread post later; Google Mobile
     * Ads needs an ad unit id first and may report onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null)
                    listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        if (listener != null)
            listener.onAdOpened();
        // The empty ad has nothing to show, so it is closed right after it was opened
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdClosed();
            }
        });
    }
}
