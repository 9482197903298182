package app.stream

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Polls the ingress state every 3 seconds and starts the live loader once it is live.
 */
suspend fun IngressPollLoop(viewModel: StreamViewModel) {
    while (viewModel.isCoHostActive.value && !viewModel.isMicEnabled.value && viewModel.streamId.value != null) {
        val currentStreamId = viewModel.streamId.value
        if (currentStreamId != null) {
            runCatching {
                ApiClient.fetchIngressState(currentStreamId)
            }.onSuccess { state ->
                if (state.isLive && !viewModel.isMicEnabled.value) {
                    // Set before launching, so the loader starts once and the loop condition fails
                    // next check.
                    viewModel.isMicEnabled.value = true
                    viewModel.viewModelScope.launch { startLive(viewModel, currentStreamId) }
                }
            }.onFailure { error ->
                Log.e("TrybeStream", "ingress state poll failed", error)
            }
        }
        // Once live, skip the delay so the loop exits immediately.
        if (viewModel.isMicEnabled.value) continue
        delay(3000)
    }
}
