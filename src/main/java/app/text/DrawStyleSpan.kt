/*
 * Applies a Compose DrawStyle to the platform TextPaint when text is drawn. Fill gives filled
 * glyphs, while Stroke gives outlined glyphs and maps its width, miter, join and cap onto the
 * paint.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/** Character style that draws glyphs with the given [DrawStyle] (fill vs. stroke). */
class DrawStyleSpan(@JvmField val style: DrawStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint ?: return
        // Any other DrawStyle subtype matches neither branch and leaves the paint unchanged.
        when (val drawStyle = style) {
            Fill -> textPaint.style = Paint.Style.FILL
            is Stroke -> {
                textPaint.style = Paint.Style.STROKE
                textPaint.strokeWidth = drawStyle.width
                textPaint.strokeMiter = drawStyle.miter
                textPaint.strokeJoin = when (drawStyle.join) {
                    StrokeJoin.Miter -> Paint.Join.MITER
                    StrokeJoin.Round -> Paint.Join.ROUND
                    StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                textPaint.strokeCap = when (drawStyle.cap) {
                    StrokeCap.Butt -> Paint.Cap.BUTT
                    StrokeCap.Round -> Paint.Cap.ROUND
                    StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // The Stroke's own pathEffect is not carried over, and any path effect already on
                // the paint is cleared.
                textPaint.pathEffect = null
            }
        }
    }
}
