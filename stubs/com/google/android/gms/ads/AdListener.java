// Stands in for Google Mobile Ads' AdListener (com.google.android.gms.ads), which is not served here; no network, no real ads.
package com.google.android.gms.ads;

/**
 * What an interstitial reports. Every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
