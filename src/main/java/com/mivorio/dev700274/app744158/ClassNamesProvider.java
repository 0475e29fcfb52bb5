/*
 * Supplies an array of class-name strings for a given Context.
 */
package com.mivorio.dev700274.app744158;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
