/*
 * Serves as the completion callback for the ads SDK's initialize call; its single shared INSTANCE
 * ignores the status, so startup never waits on it.
 */
package at.weltador.statusdownloader;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class NoOpInitListener implements OnInitializationCompleteListener {
    public static final NoOpInitListener INSTANCE = new NoOpInitListener();

    @Override
    public final void onInitializationComplete(final InitializationStatus initializationStatus) {
    }
}
