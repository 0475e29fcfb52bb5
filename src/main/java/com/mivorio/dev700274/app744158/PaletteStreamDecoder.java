/*
 * Glide decoder that reads a Palette back from a Java-serialized SerializablePalette; the width
 * and height arguments are ignored. Any failure is rethrown as an IOException with its cause
 * attached, whether the object has the wrong class or the stream is malformed.
 */
package com.mivorio.dev700274.app744158;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {
	/**
	 * Reads exactly one object; SerializablePalette.readObject rebuilds the palette during this
	 * call.
	 */
	private static Resource<Palette> decodeSerialized(InputStream inputStream) throws IOException {
		try {
			ObjectInputStream ois = new ObjectInputStream(inputStream);

			// Read the serialized palette
			SerializablePalette serializablePalette = (SerializablePalette) ois.readObject();

			// Wrap in a Resource
			return new SimpleResource<>(serializablePalette.palette);

		} catch (Exception e) {
			// An exception occurred during deserialize
			throw new IOException("Cannot read palette", e);
		}
	}

	@Override
	public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
		return decodeSerialized(source);
	}

	@Override
	public final String getId() {
		return PaletteStreamDecoder.class.getSimpleName();
	}
}
