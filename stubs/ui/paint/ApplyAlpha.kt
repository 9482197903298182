// Compile-only stand-in for a library function that library-internal code calls but no file declares.
package ui.paint

fun android.graphics.Paint.applyAlpha(alpha: Float): Unit = throw UnsupportedOperationException()
