// Stands in for Facebook Audience Network's InterstitialAd (com.facebook.ads), which is not served here; no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial of one placement. There is no ad network here: a load completes at once with an
 * empty ad, and showing it displays and closes it, so the listener sees the same calls in the same
 * order as with a real ad, always on the main thread.
 */
public class InterstitialAd implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loading always succeeds one main-thread post later, and the context and placement id are
     * ignored; Audience Network fetches an ad over the network and may call onError instead.
     */
    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null)
                    listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    // An ad is shown once; false when none is loaded
    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
        // The empty ad has nothing to show, so it is closed right after it was displayed
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
