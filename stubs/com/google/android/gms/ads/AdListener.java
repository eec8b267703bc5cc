/* Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves: no network, only what the app calls. */
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the SDK's AdListener has more callbacks.
 */
public class AdListener {
    /**
     * called when a shown ad is closed; does nothing unless overridden
     */
    public void onAdClosed() {
    }
}
