/*
 * Draws a gift card over an optional glow canvas, fading both by the same opacity. The card is
 * sized from the gift's coin cost and shifted by the style's offsets, which are fractions of the
 * box's pixel constraints, e.g. offsetX 0.5 at 1000px moves it 500px.
 */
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
fun BoxWithConstraintsScope.GiftCardWithGlow(
    hideGlow: Boolean,
    opacity: Float,
    gift: Gift,
    phase: Float,
    style: OverlayStyle
) {
    val maxWidthPx = constraints.maxWidth.toFloat()
    val maxHeightPx = constraints.maxHeight.toFloat()
    // The glow is drawn only when hideGlow is false.
    if (!hideGlow) {
        Canvas(modifier = Modifier.fillMaxSize().graphicsLayer { alpha = opacity }) {
            drawGiftGlow(gift, phase)
        }
    }
    // Card width is a fraction of the available width, capped at 400dp.
    val widthFraction = if (gift.coinCost < 50) 0.42f else 0.82f
    // At 600dp width a 30-coin gift gets 252dp; a 100-coin gift gets 492dp, capped to 400dp.
    val cardWidth = minOf(maxWidth * widthFraction, 400.dp)
    GiftCard(
        gift,
        Modifier.width(cardWidth).graphicsLayer {
            translationX = style.offsetX * maxWidthPx
            translationY = style.offsetY * maxHeightPx
            alpha = opacity
        }
    )
}
