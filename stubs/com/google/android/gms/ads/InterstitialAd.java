// Stands in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads), which is not served here; no network, no real ads.
package com.google.android.gms.ads;

/**
 * An interstitial. There is no ad network here: a request completes at once with an empty ad,
 * which is loaded until it is shown once.
 */
public final class InterstitialAd {

    private boolean loaded;

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded)
            loaded = false;
    }
}
