/*
 * Makes a Palette serializable through custom writeObject and readObject methods. The stream holds
 * the swatch count, each swatch's RGB and population, then the target count and a text description
 * of each target. On reading, a Palette is rebuilt from those swatches. Each target is recovered
 * by looking up its description in a static table built from six standard Target constants and
 * eight PaletteSwatchKeys targets. The palette is then generated again.
 */
package com.mivorio.dev700274.app744158;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

	/**
	 * Maps each known target's description to that target; a description missing from the table
	 * yields null on lookup. If two targets have identical settings, they share one key and the
	 * later put wins.
	 */
	private static final Map<String, Target> keyCache = new HashMap<>();

	static {
		keyCache.put(describeSwatch(Target.VIBRANT), Target.VIBRANT);
		keyCache.put(describeSwatch(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
		keyCache.put(describeSwatch(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
		keyCache.put(describeSwatch(Target.MUTED), Target.MUTED);
		keyCache.put(describeSwatch(Target.DARK_MUTED), Target.DARK_MUTED);
		keyCache.put(describeSwatch(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
		keyCache.put(describeSwatch(PaletteSwatchKeys.FIRST), PaletteSwatchKeys.FIRST);
		keyCache.put(describeSwatch(PaletteSwatchKeys.SECOND), PaletteSwatchKeys.SECOND);
		keyCache.put(describeSwatch(PaletteSwatchKeys.THIRD), PaletteSwatchKeys.THIRD);
		keyCache.put(describeSwatch(PaletteSwatchKeys.FOURTH), PaletteSwatchKeys.FOURTH);
		keyCache.put(describeSwatch(PaletteSwatchKeys.FIFTH), PaletteSwatchKeys.FIFTH);
		keyCache.put(describeSwatch(PaletteSwatchKeys.SIXTH), PaletteSwatchKeys.SIXTH);
		keyCache.put(describeSwatch(PaletteSwatchKeys.SEVENTH), PaletteSwatchKeys.SEVENTH);
		keyCache.put(describeSwatch(PaletteSwatchKeys.EIGHTH), PaletteSwatchKeys.EIGHTH);
	}

	/**
	 * Transient, so default serialization skips it; the swatches and targets are written by hand
	 * in writeObject instead.
	 */
	transient Palette palette;

	public SerializablePalette(Palette palette) {
		this.palette = palette;
	}

	/**
	 * Builds a key from the exclusive flag and all nine weight, lightness and saturation settings
	 * joined by underscores, so targets match by settings rather than by identity.
	 */
	private static String describeSwatch(Target swatch) {
		StringBuilder sb = new StringBuilder();
		sb.append(swatch.isExclusive());
		sb.append("_").append(swatch.getPopulationWeight());
		sb.append("_").append(swatch.getLightnessWeight());
		sb.append("_").append(swatch.getMinimumLightness());
		sb.append("_").append(swatch.getTargetLightness());
		sb.append("_").append(swatch.getMaximumLightness());
		sb.append("_").append(swatch.getSaturationWeight());
		sb.append("_").append(swatch.getMinimumSaturation());
		sb.append("_").append(swatch.getTargetSaturation());
		sb.append("_").append(swatch.getMaximumSaturation());
		return sb.toString();
	}

	/**
	 * Writes each swatch as its colour and population, then each target as its description.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// defaultWriteObject comes first to pair with defaultReadObject; every int and string
		// written after it must follow the same order that readObject uses.
		out.defaultWriteObject();
		List<Palette.Swatch> swatches = palette.getSwatches();
		out.writeInt(swatches.size());
		for (Palette.Swatch swatch : swatches) {
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}
		List<Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (Target target : targets) {
			out.writeUTF(describeSwatch(target));
		}
	}

	/**
	 * Rebuilds the palette from the written swatches, with the targets looked up by description.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		List<Palette.Swatch> swatches = new ArrayList<>();
		for (int count = in.readInt(); count > 0; count--) {
			// Java evaluates the arguments left to right, so the first int is the RGB and the
			// second is the population, matching the write order.
			swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
		}
		// clearTargets removes the builder's default targets so that only the written ones are
		// used.
		Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
		for (int count = in.readInt(); count > 0; count--) {
			builder.addTarget(keyCache.get(in.readUTF()));
		}
		// generate recomputes which swatch best fits each target from the saved swatches.
		palette = builder.generate();
	}
}
