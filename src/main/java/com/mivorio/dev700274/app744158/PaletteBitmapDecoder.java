package com.mivorio.dev700274.app744158;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads a stream that holds either a cached palette, marked by a leading 0 byte, or an encoded
 * image. For an image, the palette is computed from the decoded bitmap.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {
	private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
	private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

	public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
								com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream inputStream, int width, int height) throws IOException {
		// We need to be able to mark and reset to avoid getting in a strange state and because we're going to read the first
		// byte off to determine whether this is a Palette or Bitmap
		if (!inputStream.markSupported()) {
			inputStream = new BufferedInputStream(inputStream);
		}
		if (!inputStream.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}

		com.bumptech.glide.load.b.l<android.support.v7.d.b> bitmapResolution;
		// We can reset easily because we're always going to work with buffered input streams
		inputStream.mark(1);
		// Peeks one byte. A leading 0 means the stream was written by PaletteEncoder.
		boolean isPalette = inputStream.read() == 0;
		inputStream.reset();
		if (isPalette) {
			// The marker byte is consumed so the palette decoder starts at the serialized data.
			if (inputStream.read() != 0) {
				throw new IOException("Cannot read palette magic.");
			}

			bitmapResolution = paletteDecoder.a(inputStream, width, height);
		} else {
			com.bumptech.glide.load.b.l<Bitmap> bitmap = bitmapDecoder.a(inputStream, width, height);

			try {
				// Generate swatches from given bitmap
				Bitmap swatchesBitmap = bitmap.a();
				android.support.v7.d.b palette = new android.support.v7.d.b
						.a(swatchesBitmap)
						.a()
						.a(PaletteSwatchKeys.FIRST)
						.a(PaletteSwatchKeys.SECOND)
						.a(PaletteSwatchKeys.THIRD)
						.a(PaletteSwatchKeys.FOURTH)
						.a(PaletteSwatchKeys.FIFTH)
						.a(PaletteSwatchKeys.SIXTH)
						.a(PaletteSwatchKeys.SEVENTH)
						.a(PaletteSwatchKeys.EIGHTH)
						.b();

				// When no swatches are found, the builder is rebuilt and its list cleared before
				// building again.
				if (Collections.unmodifiableList(palette.a).isEmpty()) {
					// No swatches found: rebuild after clearing the builder's list
					android.support.v7.d.b.a builder = new android.support.v7.d.b
							.a(swatchesBitmap)
							.a()
							.a(PaletteSwatchKeys.FIRST)
							.a(PaletteSwatchKeys.SECOND)
							.a(PaletteSwatchKeys.THIRD)
							.a(PaletteSwatchKeys.FOURTH)
							.a(PaletteSwatchKeys.FIFTH)
							.a(PaletteSwatchKeys.SIXTH)
							.a(PaletteSwatchKeys.SEVENTH)
							.a(PaletteSwatchKeys.EIGHTH);
					builder.a.clear();
					palette = builder.b();
				}

				bitmapResolution = new c_2<>(palette);
			} finally {
				// The bitmap is released even when building the palette fails, since only the
				// palette is returned.
				bitmap.c();
			}
		}
		return bitmapResolution;
	}

	@Override
	public final com.bumptech.glide.load.b.l a(Object obj, int i, int i2) throws IOException {
		return decodePalette((InputStream) obj, i, i2);
	}

	@Override
	public final String a() {
		return PaletteBitmapDecoder.class.getSimpleName();
	}
}
