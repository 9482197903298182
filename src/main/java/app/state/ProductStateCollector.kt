/*
 * Waits for one down, chooses the event pass from its position and the owner, and watches that
 * pointer until it ends, times out or travels past the limit. It then consumes the drag change and
 * all later changes of that pointer if the owner allows.
 */
package app.state

import l0.c_2
import v.a1_2
import y0.A_2
import y0.i_2
import y0.p_2
import y0.q_2

/**
 * Handles one gesture: after a first down of pointer type 3 or 4, the pointer's
 * further events are consumed once it has moved beyond the view configuration's
 * distance limit within its time limit and the owner agrees.
 */
class ProductStateCollector(
    private val owner: PointerGestureNode
) {
    suspend fun A_2.awaitGesture() {
        val down: q_2 = a1_2.b(this, true, i_2.Initial)
        if (down.i != 3 && down.i != 4) return

        val position = down.c
        val size = this.p.N
        // size holds one bound in its upper 32 bits and the other in its lower 32;
        // 0x00000064000000C8 gives 100 and 200.
        val inBounds = c_2.d(position) >= 0.0f && c_2.d(position) < (size shr 32).toInt() &&
            c_2.e(position) >= 0.0f && c_2.e(position) < (size and 0xffffffffL).toInt()
        // A down outside the bounds is watched on the Main pass unless the owner intercepts
        // outside.
        val pass = if (!owner.interceptsOutside && !inBounds) i_2.Main else i_2.Initial

        // Wait until the pointer is released, held too long, or moved far enough
        var drag: q_2? = null
        while (true) {
            val change = b(pass).a.firstOrNull { item ->
                !item.b() && p_2.a(item.a, down.a) && item.d
            }
            if (change == null || change.b - down.b >= d().b()) {
                break
            }
            if (c_2.c(c_2.g(change.c, down.c)) > d().c()) {
                drag = change
                break
            }
        }

        // Returning here leaves every event of the gesture unconsumed.
        if (drag == null || !owner.shouldConsumeDrag()) {
            return
        }
        drag.a()

        // Consume the pointer's remaining events until it is released
        while (true) {
            val change = b(i_2.Initial).a.firstOrNull { item ->
                !item.b() && p_2.a(item.a, down.a) && item.d
            } ?: return
            change.a()
        }
    }
}
