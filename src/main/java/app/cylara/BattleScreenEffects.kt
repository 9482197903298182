/*
 * Acts as either a LazyColumn content builder or a DisposableEffect body, chosen by kind, with
 * target and owner cast differently in each branch. Kind 0 lays out head-to-head items; any other
 * kind ties an ExoPlayer's play state to a lifecycle.
 */
package app.cylara

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import app.common.KeySelector
import app.profile.PlayerLifecycleObserver

class BattleScreenEffects(
    private val kind: Int,
    private val target: Any?,
    private val owner: Any?,
    private val enabled: Boolean
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val  `$this$LazyColumn` = p1 as LazyListScope

                val  items = this.target as List<*>
                val  tap = this.owner as (String) -> Unit
                val  keySelector = KeySelector(17)
                // Keys come from KeySelector, content type is left null, and each item is drawn by
                // HeadToHeadItemContent with the same enabled flag and tap callback.
                `$this$LazyColumn`.items(
                    items.size,
                    { index: Int -> keySelector(items[index]) },
                    { index: Int -> null },
                    composableLambdaInstance(-632812321, true, HeadToHeadItemContent(items, this.enabled, tap))
                )
                return Unit
            }
            else -> {
                val  `$this$DisposableEffect` = p1 as DisposableEffectScope
                val  player = this.target as ExoPlayer
                val  lifecycle = this.owner as Lifecycle
                // Only play while the screen is at least resumed.
                val  playWhenReady: Boolean = this.enabled && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                player.playWhenReady = playWhenReady
                // The observer keeps playback in step with later lifecycle changes, while the line
                // above covers the current state.
                val  observer = PlayerLifecycleObserver(player, this.enabled)
                lifecycle.addObserver(observer)
                // Removing the observer on dispose stops it from outliving the effect.
                return `$this$DisposableEffect`.onDispose { lifecycle.removeObserver(observer) }
            }
        }
    }
}
