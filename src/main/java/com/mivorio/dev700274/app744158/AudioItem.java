package com.mivorio.dev700274.app744158;

import android.os.Parcelable;

/**
 * An item the audio service plays.
 */
interface AudioItem extends Parcelable {
}
