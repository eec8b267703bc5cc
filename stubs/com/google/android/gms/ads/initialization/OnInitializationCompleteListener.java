/* Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves: no network, only what the app calls. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
