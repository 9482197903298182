package app.cache

import android.graphics.Bitmap

/**
 * Value to be stored in a [Cache].
 */
data class BitmapValue(val bitmap: Bitmap, val extras: Map<String, String>) {
    /**
     * Prints as Value; the bitmap appears through its own toString.
     */
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
