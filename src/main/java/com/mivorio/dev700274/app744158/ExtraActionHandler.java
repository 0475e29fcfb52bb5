package com.mivorio.dev700274.app744158;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An extension that may add views of its own to a screen.
 */
public abstract class ExtraActionHandler {
	protected abstract boolean isEnabled();

	protected abstract int getCount();

	protected abstract boolean bindView(Activity context, View itemView);

	/**
	 * Public, so code outside the package can call it; the other hooks are protected.
	 */
	public abstract boolean addToLayout(Activity context, ViewGroup viewGroup, int viewType);
}
