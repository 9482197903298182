// Compile-only stand-in for a library function that library-internal code calls but no file declares.
package colorutil

import androidx.compose.ui.graphics.Color

fun modulateAlpha(alpha: Float, color: Color): Color = throw UnsupportedOperationException()
