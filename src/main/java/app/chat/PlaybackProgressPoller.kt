/*
 * Copies the player's duration and position into Compose state for as long as isPlaying stays
 * true. The caller must set isPlaying first, or the loop ends at once.
 */
package app.chat

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Polls the running player every 100 ms to keep `progress` and duration in sync. */
class PlaybackProgressPoller(
    private val isPlaying: MutableState<Boolean>,
    private val player: MutableState<MediaPlayer?>,
    private val durationSeconds: MutableState<Double>,
    private val progress: MutableState<Float>,
) {
    suspend fun run() {
        while (isPlaying.value) {
            val player = player.value
            if (player != null) {
                try {
                    val d = player.duration
                    if (d > 0) {
                        durationSeconds.value = d / 1000.0
                        // For example, a position of 1250 ms in a 2500 ms clip gives 0.5, and the
                        // result is clamped to 0..1.
                        progress.value = (player.currentPosition.toFloat() / d).coerceIn(0f, 1f)
                    }
                } catch (e: Throwable) {
                }
            }
            delay(100)
        }
    }
}
