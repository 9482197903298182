/*
 * Draws one frame of a gift's particle effect, with phase as the animation clock. Each call places
 * 24 particles. The gift's id and motion string decide whether each particle becomes a horizontal
 * streak, a small pair of lines, or a dot. Some motion values also add a fading ring around the
 * centre.
 */
package app.stream

import kotlin.math.cos
import kotlin.math.sin
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class ConfettiDrawer(private val gift: GiftItem, private val phase: Float) : Function1<DrawScope, Unit> {
    override fun invoke(d: DrawScope) {
        val id = gift.id
        val style = gift.motion
        val glow = id == "hacker" || id == "developer"
        // Burst is checked before glow, so a gift that matches both draws streaks.
        val burst = style in listOf("wheelie", "convoy", "cruise", "drift", "arrival", "race", "supercar", "flight")
        // Particles sit on a golden-angle spiral (2.39996 rad) and move outward as the phase advances.
        repeat(24) { i ->
            val progress = (phase * 0.28f + i * 0.618f) % 1f
            val radius = d.size.width * (0.12f + progress * 0.45f)
            val x = d.size.width / 2f + cos((i * 2.39996f).toDouble()).toFloat() * radius
            // The vertical offset is scaled by 0.65, which flattens the spiral into an ellipse.
            val y = d.size.height / 2f + sin((i * 2.39996f).toDouble()).toFloat() * radius * 0.65f
            val c = if (i % 2 == 0) Color(0xFFFFD43B) else Color(0xFFB388FF)
            val pos = Offset(x, y)
            val fade = 1f - progress
            val tint = c.copy(alpha = 0.75f * fade)
            if (burst) {
                // Streaks slide from the right edge to the left edge as progress grows. They sit
                // in eight rows between 0.35 and 0.63 of the height and are 18 + 2i px long.
                val startX = d.size.width * fade
                val startY = d.size.height * (0.35f + (i % 8) * 0.04f)
                val endX = d.size.width * fade + 18 + i * 2
                val endY = d.size.height * (0.35f + (i % 8) * 0.04f)
                d.drawLine(tint, Offset(startX, startY), Offset(endX, endY), strokeWidth = 2f)
            } else if (glow) {
                val end = pos + Offset(0f, 12f)
                d.drawLine(tint, pos, end, strokeWidth = 2f)
                val side = pos + Offset(5f, 0f)
                d.drawLine(tint, pos, side, strokeWidth = 2f)
            } else {
                // Dot radius cycles through 2 to 5 px with i.
                d.drawCircle(tint, 2f + (i % 4).toFloat(), pos)
            }
        }
        if (style in listOf("pulse", "lift", "roar", "kingdom")) {
            // The ring advances 0.65 per phase unit and fades out as it widens.
            val burstProgress = (phase * 0.65f) % 1f
            val radius = d.size.width * (0.12f + burstProgress * 0.45f)
            d.drawCircle(
                Color(0xFFFFD43B).copy(alpha = 0.5f * (1f - burstProgress)),
                radius,
                style = Stroke(2f),
            )
        }
    }
}
