package com.mivorio.dev700274.app744158;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Listener for attaching to when you need to hide a view once an animation ends.
 * It holds the view in a weak reference so it can be garbage collected.
 */
final class HideAfterAnimationListener implements Animation.AnimationListener {

    final WeakReference<View> viewRef;
    final int visibilityOnEnd;

    /**
     * Listener that will hide the view when the animation completes.
     *
     * @param viewToHide the view that needs to be hidden.
     */
    public HideAfterAnimationListener(View viewToHide) {
        // Held weakly so the listener does not keep the view alive after its screen goes away.
        viewRef = new WeakReference<View>(viewToHide);
        // Always GONE, so the hidden view also gives up its layout space.
        visibilityOnEnd = View.GONE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibilityOnEnd);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

}
