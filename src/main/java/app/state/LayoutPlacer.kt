/*
 * Chooses the P_2 placement call by kind: kind 0 negates both offsets, kind 2 uses P_2.g, and
 * unknown kinds pass the offsets unchanged.
 */
package app.state

import C0.P_2
import C0.Q_2

/**
 * Layout placement function.
 */
class LayoutPlacer(
    private val placeable: Q_2,
    private val offsetX: Int,
    private val offsetY: Int,
    private val kind: Int
) : (P_2) -> Unit {

    constructor(offsetX: Int, offsetY: Int, placeable: Q_2) : this(
        placeable = placeable,
        offsetX = offsetX,
        offsetY = offsetY,
        kind = 1
    )

    override fun invoke(scope: P_2) {
        when (kind) {
            0 -> P_2.d(scope, placeable, -offsetX, -offsetY)
            1 -> {
                // Half the gap between offset and placeable.l: offsetX 100 with l 40 gives 30.0f,
                // then converted by E6.a_2.C.
                val pivotX = (offsetX - placeable.l) / 2.0f
                val pivotY = (offsetY - placeable.m) / 2.0f
                P_2.d(scope, placeable, E6.a_2.C(pivotX), E6.a_2.C(pivotY))
            }
            2 -> P_2.g(scope, placeable, offsetX, offsetY)
            else -> P_2.d(scope, placeable, offsetX, offsetY)
        }
    }
}
