/*
 * Tints a menu item's icon with the given colour in place; a null item or an item without an icon
 * is ignored.
 */
package com.mivorio.dev700274.app744158;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable icon = item.getIcon();

            if (icon != null) {
                icon = DrawableCompat.wrap(icon);
                // mutate() gives the drawable its own state, so the tint does not spread to other
                // drawables that share the same icon resource.
                DrawableCompat.setTint(icon.mutate(), color);
                item.setIcon(icon);
            }
        }
    }
}
