/*
 * Builds a 24-unit vector coin: a filled circle of radius 10 centred at (12,12), filled black.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** Placeholder coin art: one solid disc (tinted by the caller). */
val CoinIcon: ImageVector = ImageVector.Builder("Coin", 24.dp, 24.dp, 24f, 24f)
    .path(fill = SolidColor(Color.Black)) {
        moveTo(12f, 2f)
        // Two half-circle arcs, from (12,2) down to (12,22) and back, make the full circle, since
        // one arc can't end where it starts.
        arcTo(10f, 10f, 0f, true, true, 12f, 22f)
        arcTo(10f, 10f, 0f, true, true, 12f, 2f)
        close()
    }
    .build()
