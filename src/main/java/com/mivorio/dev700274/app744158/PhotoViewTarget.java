/*
 * Same tag-checked delivery as ImageViewTarget, but for a PhotoView. The bitmap is shown only if
 * the soft-referenced view is still alive and carries a String tag equal to the expected one,
 * ignoring case. The tag is then cleared.
 */
package com.mivorio.dev700274.app744158;

import android.graphics.drawable.BitmapDrawable;

import uk.co.senab.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTarget implements ImageLoader.ImageLoadCallback {
	private final SoftReference<PhotoView> viewRef;
	private final String expectedTag;

	public PhotoViewTarget(PhotoView imageView, String tag) {
		viewRef = new SoftReference<PhotoView>(imageView);
		expectedTag = tag;
	}

	@Override
	public void onImageLoaded(BitmapDrawable drawable) {
		PhotoView view = viewRef.get();
		if(view != null) {
			Object tag = view.getTag();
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
