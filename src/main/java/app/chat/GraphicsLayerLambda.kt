/*
 * Applies one float to a graphics layer. Kind 0 sets both scale factors to it, and any other kind
 * sets the layer's alpha.
 */
package app.chat

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerLambda(
    val alpha: Float,
    val kind: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        when (kind) {
            0 -> {
                scope.scaleX = alpha
                scope.scaleY = alpha
            }
            else -> scope.alpha = alpha
        }
    }
}
