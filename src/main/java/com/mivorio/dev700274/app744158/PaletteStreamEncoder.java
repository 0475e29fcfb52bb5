/*
 * Glide encoder that writes a Palette using Java serialization. The palette is wrapped in
 * SerializablePalette, whose writeObject stores its swatches and targets by hand. Returns true
 * only when the write succeeds.
 */
package com.mivorio.dev700274.app744158;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteStreamEncoder implements ResourceEncoder<Palette> {
	private static boolean encodeSerialized(Resource<Palette> data, OutputStream os) {
		SerializablePalette serializablePalette = new SerializablePalette(data.get());
		boolean success = false;

		try {
			// Write the palette data
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(serializablePalette);
			oos.flush();
			// Reached only after writing and flushing both succeed; an IOException at any step
			// leaves success false.
			success = true;

		} catch (IOException e) {
			// An exception occurred during serialize
		}

		return success;
	}

	@Override
	public final boolean encode(Resource<Palette> data, OutputStream os) {
		return encodeSerialized(data, os);
	}

	@Override
	public final String getId() {
		return PaletteStreamEncoder.class.getSimpleName();
	}
}
