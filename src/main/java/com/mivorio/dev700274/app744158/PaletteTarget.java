package com.mivorio.dev700274.app744158;

import android.graphics.drawable.Drawable;

/**
 * Glide target that delivers a decoded palette to a callback rather than to a view.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {

	PaletteCallback callback;
	private final int targetWidth;
	private final int targetHeight;

	public PaletteTarget(PaletteCallback callback) {
		this(callback, (byte) 0);
	}

	private PaletteTarget(PaletteCallback callback, byte flag) {
		super();
		this.callback = callback;
		// Both sizes start as MIN_VALUE. Size validity is checked when Glide asks for the size.
		targetWidth = Integer.MIN_VALUE;
		targetHeight = Integer.MIN_VALUE;
	}


	@Override
	public final void a(Drawable drawable) {
		super.a(drawable);
	}

	@Override
	public final void a(com.bumptech.glide.f.b.g sizeCallback) {
		// Throws unless both sizes are valid, as Glide's own check decides.
		if (!com.bumptech.glide.h.h.a(targetWidth, targetHeight)) {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
					+ " width: " + targetWidth + " and height: " + targetHeight
					+ ", either provide dimensions in the constructor"
					+ " or call override()");
		}
		sizeCallback.a(targetWidth, targetHeight);
	}

	@Override
	public final void a(Exception exception, Drawable drawable) {
		super.a(exception, drawable);
	}

	@Override
	public final void a(Object obj, com.bumptech.glide.f.a.c animation) {
		android.support.v7.d.b palette = (android.support.v7.d.b) obj;
		// The callback may be null; in that case the result is dropped.
		if (callback != null) {
			callback.onPaletteGenerated(palette);
		}
	}
}
