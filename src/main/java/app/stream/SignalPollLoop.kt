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
                signals.forEach { (guestPubkey, signalType) ->
                    viewModel.handleSignal(fromUserId = guestPubkey, signal = signalType, from = "")
                }
            } else {
                // Without a local identity, this pass handles no signals.
                val ownPubkey = viewModel.room.localIdentity()
                if (ownPubkey != null) {
                    val ownSignal = signals[ownPubkey]
                    if (ownSignal != null) {
                        viewModel.handleSignal(fromUserId = ownPubkey, signal = ownSignal, from = "")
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
