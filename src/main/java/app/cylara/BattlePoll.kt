/*
 * Polls the backend for a battle invite until it becomes active or ends, sharing four Compose
 * states with the screen. An active result fills battleState, which stops the loop on its next
 * pass; an ended one clears the invite and opponent and sets a status message.
 */
package app.cylara

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.api.ApiClient
import app.core.model.BattleInvite

class BattlePoll(
    private val inviteState: MutableState<Any?>,
    private val battleState: MutableState<Any?>,
    private val statusState: MutableState<Any?>,
    private val opponentState: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {
override suspend fun invoke(p1: CoroutineScope)
{
    // With no invite or no id there is nothing to poll.
    val invite = inviteState.value as BattleInvite? ?: return
    val inviteId = invite.id ?: return

    // Polls every 2 seconds until the battle is active or the invite has ended.
    while (true) {
        if (battleState.value != null) {
            return
        }
        delay(2000)

        // A failed fetch is logged and the loop keeps polling.
        val result = runCatching { ApiClient.fetchBattle(inviteId) }
        val battleInvite = result.getOrNull()
        val error = result.exceptionOrNull()

        if (error != null) {
            Log.e("OrbitBattleInvite", "battle poll failed", error)
        }

        when {
            battleInvite?.isActive == true -> {
                battleState.value = battleInvite
            }
            battleInvite?.hasEnded == true -> {
                statusState.value = "The invite was declined."
                inviteState.value = null
                opponentState.value = null
                return
            }
        }
    }
}
}
