// Stands in for Facebook Audience Network's AdSettings (com.facebook.ads), which is not served here; no network, no real ads.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    // Registered for the whole process, as in the library
    private static final Set<String> testDevices = new HashSet<String>();

    /**
     * The hash is only stored here; the library serves this device test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
