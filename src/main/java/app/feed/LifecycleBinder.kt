/*
 * Chooses one of two lifecycle reactions by kind, and casts target and state to match that kind.
 * For kind 0, it keeps an ExoPlayer's playWhenReady in step with the host lifecycle.
 */
package app.feed

import android.window.OnBackInvokedDispatcher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.playback.PlaybackSettings

class LifecycleBinder(
    private val target: Any,
    private val kind: Int,
    private val state: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val player = target as ExoPlayer
                @Suppress("UNCHECKED_CAST")
                val paused = state as MutableState<Boolean>
                when (event) {
                    Lifecycle.Event.ON_RESUME ->
                        player.playWhenReady = !paused.value
                    Lifecycle.Event.ON_PAUSE ->
                        if (!PlaybackSettings.keepPlayingOnPause && !PlaybackSettings.playbackOverride.active.value) {
                            player.playWhenReady = false
                        }
                    // Stop always halts playback, whatever the settings say.
                    Lifecycle.Event.ON_STOP -> player.playWhenReady = false
                    else -> Unit
                }
            }

            else -> {
                val dispatcher = target as h.B_2
                val activity = state as h.k_2
                // For any other kind, the binder only reacts once, to ON_CREATE, by giving
                // dispatcher the invoker obtained from activity and then calling d with its g.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val invoker: OnBackInvokedDispatcher = h.f_2.a.a(activity)
                    dispatcher.e = invoker
                    dispatcher.d(dispatcher.g)
                }
            }
        }
    }
}
