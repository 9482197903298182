/*
 * Suspend block that keeps the invite, opponent and status states current through refreshOnce,
 * running in whichever coroutine launches it; cancellation takes effect at the delay.
 */
package app.cylara

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class InviteRefreshLoop(
    private val inviteState: MutableState<*>,
    private val opponentState: MutableState<*>,
    private val statusState: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Refreshes, then repeats every 15 seconds until cancelled.
        while (true) {
            refreshOnce(this.inviteState, this.opponentState, this.statusState)
            delay(15000L)
        }
    }
}
