package com.mivorio.dev700274.app744158;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a SerializablePalette written by PaletteStreamEncoder.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
	private static com.bumptech.glide.load.b.l<android.support.v7.d.b> decodeSerialized(InputStream inputStream) throws IOException {
		try {
			ObjectInputStream ois = new ObjectInputStream(inputStream);

			// Read the serialized palette
			SerializablePalette serializablePalette = (SerializablePalette) ois.readObject();

			// Wrap in a Resource
			return new c_2<>(serializablePalette.palette);

		} catch (Exception e) {
			// An exception occurred during deserialize
			throw new IOException("Cannot read palette", e);
		}
	}

	@Override
	public final com.bumptech.glide.load.b.l a(Object obj, int i, int i2) throws IOException {
		return decodeSerialized((InputStream) obj);
	}

	@Override
	public final String a() {
		return PaletteStreamDecoder.class.getSimpleName();
	}
}
