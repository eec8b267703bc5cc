/* Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves: no network, only what the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * loadAd makes an empty ad ready at once; show() uses it up and tells the listener the ad was
 * closed. Each load and show is logged under the tag "InterstitialAd".
 */
public final class InterstitialAd {
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * setAdUnitId ignores its id here; the SDK's loadAd throws if no id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.loaded = true;
        Log.i("InterstitialAd", "loaded");
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        this.loaded = false;
        Log.i("InterstitialAd", "shown");
        this.adListener.onAdClosed();
    }
}
