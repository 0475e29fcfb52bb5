/*
 * Glide target that hands a finished Palette to a PaletteCallback instead of a view. Both
 * dimensions are fixed at SIZE_ORIGINAL, and getSize checks them and reports them to Glide. Load
 * start and failure go straight to BaseTarget. Only a ready resource reaches the callback.
 */
package com.mivorio.dev700274.app744158;

import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {

	/**
	 * Package-visible and mutable, so it can be swapped or nulled after construction; while it is
	 * null, results are dropped.
	 */
	PaletteCallback callback;
	private final int targetWidth;
	private final int targetHeight;

	public PaletteTarget(PaletteCallback callback) {
		this(callback, (byte) 0);
	}

	private PaletteTarget(PaletteCallback callback, byte flag) {
		super();
		this.callback = callback;
		// Both sizes start as SIZE_ORIGINAL. Size validity is checked when Glide asks for the size.
		targetWidth = SIZE_ORIGINAL;
		targetHeight = SIZE_ORIGINAL;
	}


	@Override
	public final void onLoadStarted(Drawable drawable) {
		super.onLoadStarted(drawable);
	}

	@Override
	public final void getSize(SizeReadyCallback sizeCallback) {
		// With both sides fixed at SIZE_ORIGINAL this check passes, so Glide always gets
		// SIZE_ORIGINAL for width and height.
		if (!Util.isValidDimensions(targetWidth, targetHeight)) {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
					+ " width: " + targetWidth + " and height: " + targetHeight
					+ ", either provide dimensions in the constructor"
					+ " or call override()");
		}
		sizeCallback.onSizeReady(targetWidth, targetHeight);
	}

	@Override
	public final void onLoadFailed(Exception exception, Drawable drawable) {
		super.onLoadFailed(exception, drawable);
	}

	@Override
	public final void onResourceReady(Palette palette, GlideAnimation<? super Palette> animation) {
		if (callback != null) {
			callback.onPaletteGenerated(palette);
		}
	}
}
