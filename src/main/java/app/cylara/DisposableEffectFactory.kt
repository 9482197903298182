/*
 * Returns the dispose handle for a DisposableEffect on the room manager: kind 0 gives
 * HandleDisposer(room, 0), and any other kind gives HandleDisposer(room, 1).
 */
package app.cylara

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.livekit.LiveKitManager

private class DisposableEffectFactory(
    private val room: LiveKitManager,
    private val kind: Int,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            0 -> HandleDisposer(room, 0)
            else -> HandleDisposer(room, 1)
        }
    }
}
