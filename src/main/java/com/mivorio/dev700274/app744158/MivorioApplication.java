package com.mivorio.dev700274.app744158;

import android.app.Application;

/**
 * The app's application, reachable from code that has no context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this runs; a content provider, created before this, gets null from
        // getInstance.
        instance = this;
    }
}
