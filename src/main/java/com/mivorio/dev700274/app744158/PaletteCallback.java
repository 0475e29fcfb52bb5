package com.mivorio.dev700274.app744158;

/**
 * Receives a palette once it has been generated.
 */
public interface PaletteCallback {
	void onPaletteGenerated(android.support.v7.d.b palette);
}
