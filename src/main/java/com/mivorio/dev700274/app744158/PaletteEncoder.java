package com.mivorio.dev700274.app744158;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte before the palette, which lets PaletteBitmapDecoder tell cached palettes
 * apart from images.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {
	private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

	public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		// Any IOException, including a failed marker write, results in false.
		boolean success = false;
		try {
			os.write(0);
			success = paletteEncoder.a(data, os);

		} catch (IOException e) {
			// An exception occurred during serialize
		}

		return success;
	}

	@Override
	public final boolean a(Object data, OutputStream os) {
		return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
	}

	@Override
	public final String a() {
		return PaletteEncoder.class.getSimpleName();
	}
}
