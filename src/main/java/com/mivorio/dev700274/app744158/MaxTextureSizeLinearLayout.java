/*
 * Records the largest bitmap size a hardware-accelerated canvas accepts into BitmapSampler's
 * static limits on this layout's first draw. Both constructors clear the will-not-draw flag so
 * that onDraw runs at least once.
 */
package com.mivorio.dev700274.app744158;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
  @SuppressWarnings("unused")
  public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
  }

  @SuppressWarnings("unused")
  public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setWillNotDraw(false);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      if (canvas.isHardwareAccelerated()) {
        BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
        BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
      }
    }
    // Setting the flag again stops further onDraw calls, so the limits are read only once for each
    // instance.
    setWillNotDraw(true);
  }

}
