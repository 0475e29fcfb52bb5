/*
 * Load callback that shows a bitmap in an ImageView only if the view still carries a String tag
 * equal to the expected tag, ignoring case. It then clears the tag. The view is held through a
 * SoftReference, so once the view is reclaimed the update is skipped.
 */
package com.mivorio.dev700274.app744158;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTarget implements ImageLoader.ImageLoadCallback {
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageViewTarget(ImageView imageView, String tag) {
        viewRef = new SoftReference<ImageView>(imageView);
        expectedTag = tag;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if(view != null) {
            Object tag = view.getTag();
            // A view with no tag, or with a tag that is not a String, is left unchanged.
            if (tag != null && (tag instanceof String)) {
                String stringTag = (String)tag;
                boolean matches = stringTag != null ? stringTag.equalsIgnoreCase(expectedTag) : true;

                if (matches) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        }
    }
}
