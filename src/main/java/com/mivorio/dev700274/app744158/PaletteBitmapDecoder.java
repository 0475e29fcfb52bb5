package com.mivorio.dev700274.app744158;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream that holds either a cached palette, marked by a leading 0 byte, or an encoded
 * image. For an image, the palette is computed from the decoded bitmap.
 */
public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, Palette> {
	private final ResourceDecoder<InputStream, Palette> paletteDecoder;
	private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

	public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
								ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private Resource<Palette> decodePalette(InputStream inputStream, int width, int height) throws IOException {
		// We need to be able to mark and reset to avoid getting in a strange state and because we're going to read the first
		// byte off to determine whether this is a Palette or Bitmap
		if (!inputStream.markSupported()) {
			inputStream = new BufferedInputStream(inputStream);
		}
		if (!inputStream.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}

		Resource<Palette> paletteResource;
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

			paletteResource = paletteDecoder.decode(inputStream, width, height);
		} else {
			Resource<Bitmap> bitmap = bitmapDecoder.decode(inputStream, width, height);

			try {
				// Generate swatches from given bitmap
				Bitmap swatchesBitmap = bitmap.get();
				Palette palette = new Palette
						.Builder(swatchesBitmap)
						.clearTargets()
						.addTarget(PaletteSwatchKeys.FIRST)
						.addTarget(PaletteSwatchKeys.SECOND)
						.addTarget(PaletteSwatchKeys.THIRD)
						.addTarget(PaletteSwatchKeys.FOURTH)
						.addTarget(PaletteSwatchKeys.FIFTH)
						.addTarget(PaletteSwatchKeys.SIXTH)
						.addTarget(PaletteSwatchKeys.SEVENTH)
						.addTarget(PaletteSwatchKeys.EIGHTH)
						.generate();

				// When no swatches are found, the builder is rebuilt and its list cleared before
				// building again.
				if (palette.getSwatches().isEmpty()) {
					// No swatches found: rebuild after clearing the builder's list
					Palette.Builder builder = new Palette
							.Builder(swatchesBitmap)
							.clearTargets()
							.addTarget(PaletteSwatchKeys.FIRST)
							.addTarget(PaletteSwatchKeys.SECOND)
							.addTarget(PaletteSwatchKeys.THIRD)
							.addTarget(PaletteSwatchKeys.FOURTH)
							.addTarget(PaletteSwatchKeys.FIFTH)
							.addTarget(PaletteSwatchKeys.SIXTH)
							.addTarget(PaletteSwatchKeys.SEVENTH)
							.addTarget(PaletteSwatchKeys.EIGHTH);
					builder.clearFilters();
					palette = builder.generate();
				}

				paletteResource = new SimpleResource<>(palette);
			} finally {
				// The bitmap is released even when building the palette fails, since only the
				// palette is returned.
				bitmap.recycle();
			}
		}
		return paletteResource;
	}

	@Override
	public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
		return decodePalette(source, width, height);
	}

	@Override
	public final String getId() {
		return PaletteBitmapDecoder.class.getSimpleName();
	}
}
