/*
 * Converts a density-independent length to whole pixels with the display's density, rounding to
 * the nearest pixel.
 */
package com.mivorio.dev700274.app744158;

import android.content.Context;
import android.util.TypedValue;

final class DimensionUtils {
    static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
