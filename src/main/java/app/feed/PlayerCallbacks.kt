/*
 * Acts as a single callback whose behaviour is chosen by kind. Kinds 0 and 2 return a
 * PlayerDisposeEffect with 0 or 1, kinds 1 and 3 build a PlayerView, and any other kind rebinds an
 * existing view.
 */
package app.feed

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

class PlayerCallbacks(private val player: ExoPlayer, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(update: Any?): Any {
        return when (kind) {
            0 -> PlayerDisposeEffect(player, 0)
            // update must be a Context here. The view hides its controls and zooms the video to
            // fill the frame.
            1, 3 ->
                PlayerView(update as Context).apply {
                    useController = false
                    resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    this.player = this@PlayerCallbacks.player
                }
            2 -> PlayerDisposeEffect(player, 1)
            else -> {
                (update as PlayerView).player = player
                Unit
            }
        }
    }
}
