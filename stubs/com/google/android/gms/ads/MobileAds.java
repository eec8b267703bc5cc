/* Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves: no network, only what the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * there is nothing to set up, so completion is reported at once
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes synchronously inside initialize; the SDK reports completion later,
        // asynchronously.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
