/*
 * Builds a rectangle drawable filled with a top-to-bottom gradient of one fixed colour, from fully
 * transparent at the top to the colour's own alpha at the bottom. Alpha follows a cubic curve
 * across 12 colour stops. The drawable is built once and kept in an LRU cache under a fixed key,
 * so every later call returns the same shared instance.
 */
package com.mivorio.dev700274.app744158;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {
    private static final LruCache<Integer, Drawable> gradientCache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {
        Drawable shapeDrawable = gradientCache.get(-1526726204);
        if (shapeDrawable == null) {
            // Math.max(12, 2) always gives 12 stops.
            int steps = Math.max(12, 2);
            float exponent = 3f;
            shapeDrawable = new PaintDrawable();
            ((PaintDrawable) shapeDrawable).setShape(new RectShape());

            final int[] colors = new int[steps];
            int red = Color.red(-452984832);
            int green = Color.green(-452984832);
            int blue = Color.blue(-452984832);
            int maxAlpha = Color.alpha(-452984832);

            for (int i = 0; i < steps; i++) {
                float progress = i * 1.0f / (steps - 1);
                // Cubic easing: at i=6, progress is 6/11≈0.545 and cubed is ≈0.162, so that stop
                // has about 16% of the maximum alpha; the clamp keeps the factor in 0..1.
                float alphaPercent = (float) Math.max(0, Math.min(1, Math.pow(progress, exponent)));

                colors[i] = Color.argb((int) (maxAlpha * alphaPercent), red, green, blue);
            }
            // x stays at 0 while y runs from 0 to the full height, giving a vertical gradient.
            final float startX = 0.0f;
            final float startY = 0.0f;
            final float endX = 0.0f;
            final float endY = 1.0f;
            ((PaintDrawable) shapeDrawable).setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // Rebuilt on each resize so the gradient spans the drawable's current height;
                    // CLAMP extends the edge colours past the ends.
                    return new LinearGradient(width * startX, height * startY, width * endX, height * endY, colors, null, Shader.TileMode.CLAMP);
                }
            });

            gradientCache.put(-1526726204, shapeDrawable);
        }

        return shapeDrawable;
    }
}
