package com.mivorio.dev700274.app744158;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper that lets a palette be written through Java serialization.
 */
final class SerializablePalette implements Serializable {

	/**
	 * Maps each known swatch target's description to its instance, covering both the library's six
	 * targets and the eight custom keys.
	 */
	private static final Map<String, android.support.v7.d.c> keyCache = new HashMap<>();

	static {
		keyCache.put(describeSwatch(android.support.v7.d.c.b), android.support.v7.d.c.b);
		keyCache.put(describeSwatch(android.support.v7.d.c.a), android.support.v7.d.c.a);
		keyCache.put(describeSwatch(android.support.v7.d.c.c), android.support.v7.d.c.c);
		keyCache.put(describeSwatch(android.support.v7.d.c.e), android.support.v7.d.c.e);
		keyCache.put(describeSwatch(android.support.v7.d.c.f), android.support.v7.d.c.f);
		keyCache.put(describeSwatch(android.support.v7.d.c.d), android.support.v7.d.c.d);
		keyCache.put(describeSwatch(PaletteSwatchKeys.FIRST), PaletteSwatchKeys.FIRST);
		keyCache.put(describeSwatch(PaletteSwatchKeys.SECOND), PaletteSwatchKeys.SECOND);
		keyCache.put(describeSwatch(PaletteSwatchKeys.THIRD), PaletteSwatchKeys.THIRD);
		keyCache.put(describeSwatch(PaletteSwatchKeys.FOURTH), PaletteSwatchKeys.FOURTH);
		keyCache.put(describeSwatch(PaletteSwatchKeys.FIFTH), PaletteSwatchKeys.FIFTH);
		keyCache.put(describeSwatch(PaletteSwatchKeys.SIXTH), PaletteSwatchKeys.SIXTH);
		keyCache.put(describeSwatch(PaletteSwatchKeys.SEVENTH), PaletteSwatchKeys.SEVENTH);
		keyCache.put(describeSwatch(PaletteSwatchKeys.EIGHTH), PaletteSwatchKeys.EIGHTH);
	}

	android.support.v7.d.b palette;

	public SerializablePalette(android.support.v7.d.b palette) {
		this.palette = palette;
	}

	/**
	 * Joins the target's fields with underscores. Two targets with equal fields give the same key,
	 * and the later put wins.
	 */
	private static String describeSwatch(android.support.v7.d.c swatch) {
		StringBuilder sb = new StringBuilder();
		sb.append(swatch.j);
		sb.append("_").append(swatch.i[2]);
		sb.append("_").append(swatch.i[1]);
		sb.append("_").append(swatch.h[0]);
		sb.append("_").append(swatch.h[1]);
		sb.append("_").append(swatch.h[2]);
		sb.append("_").append(swatch.i[0]);
		sb.append("_").append(swatch.g[0]);
		sb.append("_").append(swatch.g[1]);
		sb.append("_").append(swatch.g[2]);
		return sb.toString();
	}
}
