package com.mivorio.dev700274.app744158;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * ExtraActionHandler that is never enabled: it reports zero items and returns false from bindView
 * and addToLayout.
 */
public final class NoOpExtensionA extends ExtraActionHandler {
	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	protected final int getCount() {
		return 0;
	}

	@Override
	protected final boolean bindView(Activity context, View itemView) {
		return false;
	}

	@Override
	public final boolean addToLayout(Activity context, ViewGroup viewGroup, int viewType) {
		return false;
	}
}
