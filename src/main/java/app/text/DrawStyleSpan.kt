package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import o0.DrawStyle
import o0.Fill
import o0.Stroke

/** Character style that draws glyphs with the given [DrawStyle] (fill vs. stroke). */
class DrawStyleSpan(@JvmField val style: DrawStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(textPaint: TextPaint?) {
        // A null paint leaves nothing to update.
        textPaint ?: return
        when (val drawStyle = style) {
            Fill -> textPaint.style = Paint.Style.FILL
            is Stroke -> {
                textPaint.style = Paint.Style.STROKE
                textPaint.strokeWidth = drawStyle.width
                textPaint.strokeMiter = drawStyle.miter
                // Join and cap codes 0 to 2 map in order; any other value falls back to MITER and
                // BUTT.
                textPaint.strokeJoin = when (drawStyle.join) {
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                textPaint.strokeCap = when (drawStyle.cap) {
                    0 -> Paint.Cap.BUTT
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Clears any path effect already on the paint so strokes draw unbroken.
                textPaint.pathEffect = null
            }
        }
    }
}
