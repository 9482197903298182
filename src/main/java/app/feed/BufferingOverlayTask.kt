/*
 * Raises the buffering flag for 800 ms and then clears it, but only when player.h() returns a
 * positive value.
 */
package app.feed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class BufferingOverlayTask(
    private val player: T.b0_2,
    private val isBuffering: MutableState<Boolean>,
) {
    suspend fun run() {
        if (player.h() > 0) {
            isBuffering.value = true
            delay(800)
            isBuffering.value = false
        }
    }
}
