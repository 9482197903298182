/*
 * Applies a gift pose to a graphics layer. Pose offsets are multiplied by separate x and y
 * factors, scale is applied equally to both axes, and alpha comes from the constructor.
 */
package app.stream

import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleLayerBlock(private val xFactor: Float, private val pose: GiftPose, private val yFactor: Float, private val alpha: Float) :
    Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.translationX = xFactor * pose.x
        layer.translationY = yFactor * pose.y
        layer.scaleX = pose.scale
        layer.scaleY = pose.scale
        layer.rotationZ = pose.rotation
        layer.alpha = alpha
    }
}
