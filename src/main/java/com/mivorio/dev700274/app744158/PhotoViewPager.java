package com.mivorio.dev700274.app744158;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the viewer when a page is selected.
     */
    Object e;

    /**
     * Both constructors are kept so the pager can be made in code or inflated from XML.
     */
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
