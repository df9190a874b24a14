// Stands in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), which is not served here; no network, no real ads.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One ad request: the test devices it names.
 */
public final class AdRequest {

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        this.testDevices = Collections.unmodifiableSet(new HashSet<String>(builder.testDevices));
    }

    public static final class Builder {

        private final Set<String> testDevices = new HashSet<String>();

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
