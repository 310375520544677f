// Stand-in for the Google Mobile Ads request: there are no ads here, so it carries nothing.
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        /**
         * Ignored in this stub; the library's builder records test devices.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
