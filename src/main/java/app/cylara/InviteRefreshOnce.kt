/*
 * Suspend block that runs a single refreshOnce over the invite, opponent and status states, for a
 * one-off refresh instead of the periodic loop.
 */
package app.cylara

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class InviteRefreshOnce(
    private val inviteState: MutableState<*>,
    private val opponentState: MutableState<*>,
    private val statusState: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        refreshOnce(this.inviteState, this.opponentState, this.statusState)
    }
}
