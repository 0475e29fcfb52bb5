package com.mivorio.dev700274.app744158;

import android.app.Activity;
import android.content.Intent;

/**
 * Ways of setting the wallpaper that some devices need. None is known to be needed here.
 */
final class WallpaperQuirks {
    /**
     * Whether the device cannot take a wallpaper stream directly, so the set-as chooser is needed.
     */
    static boolean blocksDirectSet() {
        return false;
    }

    /**
     * Whether the system wallpaper picker is to be opened when no app takes the set-as chooser.
     */
    static boolean hasAlternative() {
        return false;
    }

    /**
     * hasAlternative returns false, so calls guarded by it never reach this.
     */
    static void openAlternative(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
