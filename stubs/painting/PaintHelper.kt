// Compile-only stand-in for a library class that library-internal code names but no file declares.
package painting

import android.graphics.Paint
import android.graphics.Shader
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

class PaintHelper(val paint: Paint) {
    fun setBlendMode(blendMode: Int) {}

    fun setShader(shader: Shader?) {}

    fun setStyle(style: Int) {}

    fun setStrokeWidth(width: Float) {}

    fun setStrokeJoin(join: StrokeJoin) {}

    fun setStrokeCap(cap: StrokeCap) {}
}
