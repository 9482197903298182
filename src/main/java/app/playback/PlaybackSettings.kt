/*
 * A single process-wide object, so every screen shares the same flag and the same override.
 */
package app.playback

import androidx.compose.runtime.mutableStateOf

/** Whether reel playback goes on while the screen is paused (e.g. behind a dialog or in picture-in-picture). */
object PlaybackSettings {
    /**
     * This is a plain var, so changing it does not recompose its readers, unlike active.
     */
    var keepPlayingOnPause: Boolean = false

    /** Set while something else asks playback to continue regardless of the lifecycle. */
    val playbackOverride = PlaybackOverride()

    class PlaybackOverride {
        val active = mutableStateOf(false)
    }
}
