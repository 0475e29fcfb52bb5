package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16 in its method
 * signatures; the SDK 35 runtime lacks it, and without it WallpaperManager cannot be loaded.
 */
public final class WallpaperDescription {
}
