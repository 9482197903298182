/*
 * Draws the two parts of a pulse effect from one shared Animatable. Branch 0 runs as a
 * graphics-layer block that grows the layer, and any other branch runs as a draw block that
 * strokes a ring fading under the same value. Both read alphaSource.value each time they are
 * invoked, so they follow whatever animation is driving it. The scope passed in must match the
 * branch's type, or the cast throws ClassCastException.
 */
package app.auth2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class GraphicsLayerLambda(
    private val branch: Int,
    private val alphaSource: Animatable<Float, AnimationVector1D>
) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        when (branch) {
            0 -> {
                // Scales uniformly from 0.82 up to 1.55 as the animation progresses
                val graphicsLayerScope: GraphicsLayerScope = scope as GraphicsLayerScope
                // At value 0.5 this gives .82 + .365 = 1.185.
                graphicsLayerScope.scaleX = .82f + (alphaSource.value * .73f)

                // Copying scaleX keeps both axes equal, so the aspect ratio never changes.
                graphicsLayerScope.scaleY = graphicsLayerScope.scaleX
            }

            else -> {
                // Thin ring that fades out as the animation progresses
                val drawScope: DrawScope = scope as DrawScope
                val color = Color.White
                // With no radius or center given, drawCircle fills the shorter side of the draw
                // area. The alpha runs from .22 at value 0 to 0 at value 1, e.g. .11 at 0.5.
                drawScope.drawCircle(

                    color.copy(
                    alpha = (1f - alphaSource.value) * .22f
                ),
                    style = Stroke(
                        with(drawScope) { 1.dp.toPx() }
                    )
                )
            }
        }
    }
}
