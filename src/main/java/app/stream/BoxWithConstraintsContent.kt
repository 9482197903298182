package app.stream

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

@Composable
fun BoxWithConstraintsScope.BoxWithConstraintsContent(
    showDivider: Boolean,
    topPadding: Float,
    layout: Gift,
    bottomPadding: Float,
    style: OverlayStyle
) {
    // Constraints are in pixels; style offsets are fractions of these sizes, e.g. offsetX 0.1 at
    // 1080px moves the card 108px.
    val maxWidthPx = constraints.maxWidth.toFloat()
    val maxHeightPx = constraints.maxHeight.toFloat()
    // The glow is drawn only when showDivider is false.
    if (!showDivider) {
        Canvas(modifier = Modifier.fillMaxSize().graphicsLayer { alpha = topPadding }) {
            drawGiftGlow(layout, bottomPadding)
        }
    }
    // Card width is a fraction of the available width, capped at 400dp.
    val widthFraction = if (layout.coinCost < 50) 0.42f else 0.82f
    val cardWidth = minOf(maxWidth * widthFraction, 400.dp)
    GiftCard(
        layout,
        Modifier.width(cardWidth).graphicsLayer {
            translationX = style.offsetX * maxWidthPx
            translationY = style.offsetY * maxHeightPx
            alpha = topPadding
        }
    )
}
