package com.mivorio.dev700274.app744158;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * What the device lets the app do.
 */
final class DeviceSupport {
    /**
     * Whether the device has no wallpaper, or its user may not change it.
     */
    static boolean isRestricted() {
        // isSetWallpaperAllowed exists only from API 24, so older devices never count as
        // restricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        // Needs MivorioApplication.onCreate to have run, or there is no context here.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
