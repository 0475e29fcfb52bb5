/*
 * Decodes an image stream into a bitmap shrunk by a power-of-two sample factor, so that neither
 * side exceeds a bound. decodeSampledBitmap first reads only the image bounds and computes the
 * factor from them. It then resets the stream and decodes again, so the stream has to rewind to
 * the start of the image for the second pass.
 */
package com.mivorio.dev700274.app744158;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {

    /**
     * Optional caps on the sample size; zero or negative keeps the 1024 default.
     */
    static int maxWidth;
    static int maxHeight;

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        int maxImageWidth = 1024;
        if (maxWidth > 0) {
            maxImageWidth = maxWidth;
        }

        int maxImageHeight = 1024;
        if (maxHeight > 0) {
            maxImageHeight = maxHeight;
        }

        // Requests above the cap are clamped down; decodeSampledBitmap passes 1024, so a cap above
        // 1024 changes nothing.
        if (reqWidth > maxImageWidth) {
            reqWidth = maxImageWidth;
        }

        if (reqHeight > maxImageHeight) {
            reqHeight = maxImageHeight;
        }

        // Halve the image until both dimensions fit within the requested bounds
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            // Example: for a 3000x2000 image with 1024 bounds, the factor goes 1, 2, 4; at 2 the
            // width of 1500 is still too wide, at 4 it is 750x500 and fits.
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(InputStream stream) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);

        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        try {
            // Rewinds after the bounds pass so the full decode reads the image from its start.
            stream.reset();
        } catch (IOException e) {
        }
        return BitmapFactory.decodeStream(stream, null, options);
    }

}
