package app.stream

import android.util.Log
import app.api.ApiClient
import kotlinx.coroutines.delay

/**
 * Polls the co-host signals every 3 seconds. The host handles every guest's signal;
 * a guest handles only its own and ends co-hosting once its signal is gone.
 */
suspend fun pollSignals(viewModel: StreamViewModel) {
    while (true) {
        // A null stream id ends polling.
        val currentStreamId = viewModel.streamId.value ?: return
        runCatching {
            ApiClient.fetchCohostSignals(currentStreamId)
        }.onSuccess { signals ->
            if (viewModel.isHost.value) {
                signals.forEach { (guestId, signalType) ->
                    viewModel.handleSignal(fromUserId = guestId, signal = signalType, from = "")
                }
            } else {
                // Without a local identity, this pass handles no signals.
                val ownId = viewModel.room.localIdentity()
                if (ownId != null) {
                    val ownSignal = signals[ownId]
                    if (ownSignal != null) {
                        viewModel.handleSignal(fromUserId = ownId, signal = ownSignal, from = "")
                    } else if (viewModel.isCoHost.value) {
                        viewModel.endCoHost()
                    }
                }
            }
        }.onFailure { error ->
            Log.e("TrybeStream", "cohost signal poll failed", error)
        }
        // Failures are only logged; polling continues.
        delay(3000)
    }
}
