package at.weltador.statusdownloader;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public final class MyApplication extends Application {
    /**
     * hands the application to the library hook once the base context is attached
     */
    @Override
    protected void attachBaseContext(final Context newBase) {
        // Must run first so the base context is attached before this is handed on.
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }
}
