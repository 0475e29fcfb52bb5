/*
 * Receives a Palette once it has been produced.
 */
package com.mivorio.dev700274.app744158;

import androidx.palette.graphics.Palette;

public interface PaletteCallback {
	void onPaletteGenerated(Palette palette);
}
