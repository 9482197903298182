/*
 * Polls one battle every two seconds and exposes the fetched states as a flow. observeBattle hands
 * the poll loop a MutableState whose setter updates a local variable and sends the value into the
 * channel, so each successful fetch is emitted. The flow completes once a stored state reports
 * hasEnded.
 */
package app.cylara

import android.util.Log
import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.Battle
import app.core.model.CylaRa
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.delay

private suspend fun battlePollCoroutine(battleState: MutableState<CylaRa>) {
    while (true) {
        runCatching { ApiClient.fetchBattle(battleState.value.id) }
            .onSuccess { battleState.value = it }
            .onFailure { Log.e("AcmeBattle", "battle poll failed", it) }
        // This check runs after every attempt, so a failed fetch keeps the last state and polling
        // continues.
        if (battleState.value.hasEnded) break
        delay(2_000)
    }
}

/** Battle [id] as the 2 s poll sees it, each state it stores, until the battle has ended. */
fun observeBattle(id: String): Flow<Battle> = channelFlow {
    var battle = Battle(id = id)
    // The initial Battle(id = id) is only read, never sent, so collectors see fetched states only.
    battlePollCoroutine(object : MutableState<CylaRa> {
        override var value: CylaRa
            get() = battle
            set(value) { battle = value; trySend(value) }
        override fun component1() = value
        override fun component2(): (CylaRa) -> Unit = { value = it }
    })
}
