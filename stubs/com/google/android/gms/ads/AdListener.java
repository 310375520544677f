// Stand-in for the Google Mobile Ads listener: the ad stand-ins call it as ads would.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
