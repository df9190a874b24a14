// Stands in for Facebook Audience Network's Ad (com.facebook.ads), which is not served here; no network, no real ads.
package com.facebook.ads;

/**
 * Any ad of the network; listeners receive the ad they were set on.
 */
public interface Ad {
}
