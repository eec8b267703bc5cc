/* Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves: no network, only what the app calls. */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
