// Compile-only stand-in for an app helper that only lowered code names (a player's lifecycle observer).
package app.profile

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer

class PlayerLifecycleObserver(player: ExoPlayer, enabled: Boolean) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {}
}
