package app.stream

import app.billing.model.CatalogProduct
import kotlin.math.cos
import kotlin.math.sin
import l0.c_2
import l0.f_2
import m0.N
import m0.w_2
import o0.d_2
import o0.h_2

class ConfettiDrawer(private val stream: GiftItem, private val phase: Float) : Function1<d_2, Unit> {
    override fun invoke(d: d_2) {
        val s = stream.id
        val style = stream.style
        val glow = s == "hacker" || s == "developer"
        // When a gift matches both checks, burst wins because it is tested first.
        val burst = style in listOf("wheelie", "convoy", "cruise", "drift", "arrival", "race", "supercar", "flight")
        // Particles sit on a golden-angle spiral (2.39996 rad) and move outward as the phase advances.
        repeat(24) { i ->
            val progress = (phase * 0.28f + i * 0.618f) % 1f
            // The radius grows from 0.12 to 0.57 of the size as progress goes from 0 to 1.
            val radius = f_2.d(d.h()) * (0.12f + progress * 0.45f)
            val x = f_2.d(d.h()) / 2f + cos((i * 2.39996f).toDouble()).toFloat() * radius
            // The vertical spread is squashed to 0.65 of the horizontal.
            val y = f_2.b(d.h()) / 2f + sin((i * 2.39996f).toDouble()).toFloat() * radius * 0.65f
            val c = if (i % 2 == 0) N.d(0xFFFFD43B) else N.d(0xFFB388FF)
            val pos = CatalogProduct.w(x, y)
            val fade = 1f - progress
            // Alpha falls from 0.75 to 0 as each particle moves outward.
            val tint = w_2.b(0.75f * fade, c)
            if (burst) {
                val startX = f_2.d(d.h()) * fade
                // i % 8 places the streaks in eight rows spaced 0.04 apart.
                val startY = f_2.b(d.h()) * (0.35f + (i % 8) * 0.04f)
                val endX = f_2.d(d.h()) * fade + 18 + i * 2
                val endY = f_2.b(d.h()) * (0.35f + (i % 8) * 0.04f)
                d_2.H(d, tint, CatalogProduct.w(startX, startY), CatalogProduct.w(endX, endY), 2f, 0, 496)
            } else if (glow) {
                val end = c_2.h(pos, CatalogProduct.w(0f, 12f))
                d_2.H(d, tint, pos, end, 2f, 0, 496)
                val side = c_2.h(pos, CatalogProduct.w(5f, 0f))
                d_2.H(d, tint, pos, side, 2f, 0, 496)
            } else {
                d_2.B(d, tint, 2f + (i % 4).toFloat(), pos, null, 0, 120)
            }
        }
        if (style in listOf("pulse", "lift", "roar", "kingdom")) {
            // The ring advances 0.65 per unit of phase, faster than the particles' 0.28, and fades
            // as it grows.
            val burstProgress = (phase * 0.65f) % 1f
            val radius = f_2.d(d.h()) * (0.12f + burstProgress * 0.45f)
            d_2.B(
                d,
                w_2.b(0.5f * (1f - burstProgress), N.d(0xFFFFD43B)),
                radius,
                0L,
                h_2(2f, 0f, 0, 0, 30),
                0,
                108
            )
        }
    }
}
