/*
 * ImageView that colours its drawable from a ColorStateList read from the TintableImageView
 * styleable, applied as a colour filter in SRC_IN mode. If the list is stateful, the colour for
 * the current drawable state is reapplied whenever that state changes. If the resource is missing,
 * the view is left untinted.
 */
package com.mivorio.dev700274.app744158;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
	private ColorStateList tintList;
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTint(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTint(context, attrs, defStyle);
	}

	private void applyTint() {
		if (tintList != null) {
			// Uses the colour for the current drawable state; 0, which is transparent, when no
			// state in the list matches.
			setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
		}
	}

	private void initTint(Context context, AttributeSet attrs, int defStyleAttr) {
		try {
			if (context != null) {
				TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView,
						defStyleAttr, 0);
				int colorResourceId = a.getResourceId(0, 0);

				// A colour resource reference is resolved through AppCompatResources; otherwise
				// the attribute is read directly as a colour.
				if (colorResourceId != 0) {
					tintList = AppCompatResources.getColorStateList(context, colorResourceId);
				} else {
					tintList = a.getColorStateList(0);
				}
				a.recycle();
				applyTint();
			}
		} catch (Resources.NotFoundException e) {
			// No tint will be used
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// A list that is not stateful gives the same colour in every state, so reapplying it would
		// change nothing.
		if (tintList != null && tintList.isStateful()) {
			applyTint();
		}
	}
}
