package app.cylara

import android.util.Log
import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.CylaRa
import kotlinx.coroutines.delay

private suspend fun battlePollCoroutine(battleState: MutableState<CylaRa>) {
    while (true) {
        runCatching { ApiClient.fetchBattle(battleState.value.id) }
            .onSuccess { battleState.value = it }
            .onFailure { Log.e("AcmeBattle", "battle poll failed", it) }
        // Checked after the fetch is applied, so the final state is stored before the loop exits.
        // A failed fetch keeps the previous state.
        if (battleState.value.hasEnded) break
        delay(2_000)
    }
}
