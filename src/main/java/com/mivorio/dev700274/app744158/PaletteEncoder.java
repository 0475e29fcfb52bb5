/*
 * Wraps another Palette encoder and writes a single zero byte before that encoder's output.
 * PaletteBitmapDecoder peeks for this byte to tell a stored palette from a bitmap.
 */
package com.mivorio.dev700274.app744158;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette> {
	private final ResourceEncoder<Palette> paletteEncoder;

	public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	private boolean encodePalette(Resource<Palette> data, OutputStream os) {
		boolean success = false;
		try {
			// The marker byte goes first; if writing it throws, the inner encoder is never called
			// and false is returned.
			os.write(0);
			success = paletteEncoder.encode(data, os);

		} catch (IOException e) {
			// An exception occurred during serialize
		}

		return success;
	}

	@Override
	public final boolean encode(Resource<Palette> data, OutputStream os) {
		return encodePalette(data, os);
	}

	@Override
	public final String getId() {
		return PaletteEncoder.class.getSimpleName();
	}
}
