package com.mivorio.dev700274.app744158;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photo assets off the main thread, scaled down by BitmapSampler, and keeps the decoded
 * drawables in a memory cache shared by the whole app.
 */
public final class ImageLoader {

    public interface ImageLoadCallback {
        void onImageLoaded(BitmapDrawable drawable);
    }

    private static ImageLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so loads run one at a time, in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Sized in bytes: an eighth of the memory the app may use.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Counts bytes to match the limit's unit: a 640x480 ARGB_8888 bitmap counts
                    // 1,228,800.
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context context) {
        // The application context, so the app-wide singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls cannot make two loaders; later calls ignore the context they
     * pass.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset, or null after starting a load that hands the
     * drawable to the callback on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream stream = context.getAssets().open(assetPath);
                    try {
                        bitmap = BitmapSampler.decodeSampledBitmap(stream);
                    } finally {
                        stream.close();
                    }
                } catch (IOException e) {
                    // A failed open or decode leaves the bitmap null, and the callback is then
                    // never called.
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // The put and the callback run on the main thread, where the callback may
                    // touch views.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(assetPath, drawable);
                            callback.onImageLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }
}
