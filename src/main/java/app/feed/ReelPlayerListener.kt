/*
 * Reports reel playback to the UI state. The first rendered frame marks the reel as playing.
 */
package app.feed

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class ReelPlayerListener(
    private val playing: MutableState<Boolean>,
    private val reelUrl: String?,
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        playing.value = true
    }

    override fun onPlayerError(error: PlaybackException) {
        // A failure is only logged, with the reel URL, and leaves playing as it is.
        Log.e("VideoSurface", "reel playback failed: $reelUrl", error)
    }
}
