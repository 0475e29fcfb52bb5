package com.mivorio.dev700274.app744158;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteStreamEncoder implements com.bumptech.glide.load.f {
	/**
	 * Returns false on any IOException. The stream is flushed but not closed, so the caller still
	 * owns it.
	 */
	private static boolean encodeSerialized(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		SerializablePalette serializablePalette = new SerializablePalette(data.a());
		boolean success = false;

		try {
			// Write the palette data
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(serializablePalette);
			oos.flush();
			success = true;

		} catch (IOException e) {
			// An exception occurred during serialize
		}

		return success;
	}

	@Override
	public final boolean a(Object data, OutputStream os) {
		return encodeSerialized((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
	}

	@Override
	public final String a() {
		return PaletteStreamEncoder.class.getSimpleName();
	}
}
