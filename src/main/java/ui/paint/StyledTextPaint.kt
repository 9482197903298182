/*
 * Extends the platform TextPaint with cached Compose text styling: brush, blend mode, draw style,
 * shadow and decoration. Each setter compares against the value it last stored and returns early
 * when nothing changed, so repeating the same style skips touching the paint. A shader brush is
 * turned into a shader through a derived state keyed by brush and size, and one PaintHelper is
 * made on first use and reused for stroke, blend-mode and shader settings.
 */
package ui.paint

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration
import colorutil.modulateAlpha
import painting.PaintHelper

class StyledTextPaint(
    flags: Int,
) : TextPaint(flags) {
    @JvmField var cachedPaintHelper: PaintHelper? = null
    @JvmField var textDecoration: TextDecoration? = null
    @JvmField var blendMode: Int = 0
    @JvmField var shadow: Shadow? = null
    @JvmField var shader: Brush? = null
    @JvmField var shaderState: State<Shader?>? = null
    var shaderSize: Size? = null
    @JvmField var drawStyle: DrawStyle? = null

    /**
     * Created on first read and kept, so every caller shares one helper wrapping this paint.
     */
    val paintHelper: PaintHelper
        get() = cachedPaintHelper ?: PaintHelper(this).also { cachedPaintHelper = it }

    /**
     * blendMode starts at 0, so a first call with 0 leaves the paint untouched.
     */
    fun setBlendMode(blendMode: Int) {
        if (blendMode == this.blendMode) return
        paintHelper.setBlendMode(blendMode)
        this.blendMode = blendMode
    }

    /**
     * Null clears every cached shader field and the paint's shader. A SolidColor becomes a plain
     * colour with alpha folded in. A ShaderBrush keeps its cached state unless the brush or size
     * changed.
     */
    fun applyBrush(
        brush: Brush?,
        size: Size,
        alpha: Float,
    ) {
        if (brush == null) {
            shader = null
            shaderState = null
            shaderSize = null
            setShader(null)
            return
        }

        if (brush is SolidColor) {
            val compositeColor = modulateAlpha(alpha, brush.value)
            setSolidColor(compositeColor)
        } else if (brush is ShaderBrush) {
            // The same brush at the same size reuses the cached derived state; the same brush at a
            // new size builds a new one.
            val forceNewShader = shader != brush || shaderSize != size
            // no shader can be built for an unspecified size
            if (forceNewShader && size != Size.Unspecified) {
                shader = brush
                shaderSize = size
                shaderState =
                    derivedStateOf {
                        brush.createShader(size)
                    }
            }

            // Reading the derived state's value creates the shader on first access and reuses it
            // afterwards.
            paintHelper.setShader(shaderState?.value)
            applyAlpha(alpha)
        }
    }

    /**
     * An unspecified colour is ignored entirely, leaving both the colour and any shader in place.
     */
    fun setSolidColor(color: Color) {
        if (color != Color.Unspecified) {
            setColor(color.toArgb())
            shader = null
            shaderState = null
            shaderSize = null
            setShader(null)
        }
    }

    /**
     * Null and an unchanged style are no-ops; a style that is neither Fill nor Stroke is stored
     * but changes nothing on the paint.
     */
    fun setDrawStyle(drawStyle: DrawStyle?) {
        if (drawStyle == null) return
        if (this.drawStyle == drawStyle) return

        this.drawStyle = drawStyle

        if (drawStyle == Fill) {
            style = Paint.Style.FILL
        } else if (drawStyle is Stroke) {
            // Apply stroke settings via PaintHelper
            paintHelper.setStyle(1)
            paintHelper.setStrokeWidth(drawStyle.width)
            paintHelper.paint.strokeMiter = drawStyle.miter
            paintHelper.setStrokeJoin(drawStyle.join)
            paintHelper.setStrokeCap(drawStyle.cap)
            // The stroke's own path effect replaces any left from an earlier style.
            paintHelper.paint.pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
        }
    }

    /**
     * Null and an unchanged shadow are no-ops; Shadow.None clears the layer, and any other shadow
     * sets its blur, offset and colour.
     */
    fun setShadow(shadow: Shadow?) {
        if (shadow == null) return
        if (this.shadow == shadow) return

        this.shadow = shadow

        if (shadow == Shadow.None) {
            clearShadowLayer()
        } else {
            val radius = shadow.blurRadius
            val dx = shadow.offset.x
            val dy = shadow.offset.y
            val color = shadow.color.toArgb()

            // a zero radius would remove the shadow layer
            setShadowLayer(
                if (radius == 0.0f) Float.MIN_VALUE else radius,
                dx,
                dy,
                color,
            )
        }
    }

    /**
     * Both flags are recomputed from the combined decoration, so dropping Underline from it turns
     * underlining off.
     */
    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) return
        if (this.textDecoration == textDecoration) return

        this.textDecoration = textDecoration

        isUnderlineText = textDecoration.contains(TextDecoration.Underline)
        isStrikeThruText = textDecoration.contains(TextDecoration.LineThrough)
    }
}
