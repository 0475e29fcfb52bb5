/*
 * LinearLayout that shows and hides itself at the bottom of its parent. On show it slides up by
 * its own height; on hide it slides down with a fade. The duration comes from the SlidingPanel
 * styleable, 300 ms if unset, and the fade from the fade animation resource. setPanelVisible
 * records the requested state in isShown and returns early when nothing changes. The visibility is
 * saved and restored through SavedState, which also resets isShown.
 */
package com.mivorio.dev700274.app744158;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
	/**
	 * In milliseconds; overridden by the first SlidingPanel attribute when it is set.
	 */
	private int animationDuration = 300;
	private boolean isShown = false;
	private Animation fadeAnimation = null;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        animationDuration = a.getInt(0, animationDuration);
        a.recycle();
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	public final void setPanelVisible(boolean showPanel, boolean animated) {

		// No change required
		if (showPanel == isShown) {
			return;
		}

		Rect temp = new Rect();
		// Tells whether any part of the panel is on screen; hiding a panel that is not visible
		// skips the animation and sets GONE at once.
		boolean wasVisible = getLocalVisibleRect(temp);
		AnimationSet animationSet = new AnimationSet(true);
		Animation slideAnimation = null;


		// Set before any animation starts, so a repeated call with the same value returns at once
		// even while an animation is running.
		isShown = showPanel;
		if (isShown) {
			// Fresh RelativeLayout params on every show keep the panel at full width and pinned to
			// the parent's bottom.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			setLayoutParams(params);

			setVisibility(View.VISIBLE);
			if (animated) {
				// Starts one panel height below its final place and slides to 0; getHeight() is 0
				// before the first layout, so a first show may not move visibly.
				slideAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
			}
		} else {
			if (!animated || !wasVisible) {
				setVisibility(View.GONE);
			} else {
				// Slides down by its own height while the fade plays; the panel stays VISIBLE
				// until HideAfterAnimationListener sets GONE when the animation ends.
				slideAnimation = new TranslateAnimation(0, 0, 0, getHeight());
				slideAnimation.setAnimationListener(new HideAfterAnimationListener(this));
				animationSet.addAnimation(fadeAnimation);
			}
		}

		// The set's duration and accelerate interpolator also apply to its children, the fade
		// included.
		if (animated && slideAnimation != null) {
			animationSet.addAnimation(slideAnimation);
			animationSet.setDuration(animationDuration);
			animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
			startAnimation(animationSet);
		}
	}

	/**
	 * Sets the panel GONE when an animation it is attached to ends.
	 */
	Animation.AnimationListener hideListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only visibility is saved; isShown is derived from it on restore.
		state.savedVisibility = getVisibility();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		setVisibility(savedState.savedVisibility);
		// The restored visibility is also the requested state, so the next setPanelVisible call
		// compares against what is on screen.
		isShown = savedState.savedVisibility == View.VISIBLE;
	}

	/**
	 * Parcelable state that stores the visibility after the superclass state; the read order must
	 * match writeToParcel.
	 */
	static class SavedState extends BaseSavedState {
		int savedVisibility;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			savedVisibility = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(savedVisibility);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
