// Stands in for Facebook Audience Network's AdError (com.facebook.ads), which is not served here; no network, no real ads.
package com.facebook.ads;

/**
 * Why a load failed. Loads here never fail, so none is made.
 */
public class AdError {
}
