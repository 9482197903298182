// Compile-only stand-in for an app part that only library-internal code names (app/billing/model/MainUiHelpers.kt helpers).
package app.graphics

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope

object RasterCache {
    var bitmap: ImageBitmap? = null
    var canvas: Canvas? = null
    var drawScope: CanvasDrawScope? = null

    fun lenientFormat(template: String, vararg args: Any?): String = template
}
