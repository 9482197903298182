/*
 * Installs tap handling on the pointer scope. A double tap gets a handler only when onDoubleTap is
 * non-null, and every single tap goes to the reel action.
 */
package app.feed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import app.reel.media.ReelUiLambda
import app.auth2.UiActionHandler

class ReelGestureTask(
    private val onDoubleTap: (() -> Unit)?,
    private val isLiked: MutableState<Boolean>,
    private val playerState: T.b0_2,
    private val player: ExoPlayer,
    private val isPlaying: MutableState<Boolean>,
    private val playbackState: T.b0_2,
) {
    suspend fun run(scope: PointerInputScope) {
        val doubleTap = if (onDoubleTap != null) UiActionHandler(3, isLiked, playerState) else null
        val reelAction = ReelUiLambda(player, isPlaying, playbackState, 3)
        // detectTapGestures keeps suspending while the pointer scope is active, so run does not
        // return after one gesture.
        scope.detectTapGestures(onDoubleTap = doubleTap as ((Offset) -> Unit)?, onTap = reelAction as (Offset) -> Unit)
    }
}
