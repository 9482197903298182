/*
 * Waits for an OBS ingress to go live. While OBS is set up, not yet live and a stream exists, it
 * fetches the ingress state and logs failures. The first live report marks the stream live and
 * starts the live loader in the view model's scope.
 */
package app.stream

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Polls the ingress state every 3 seconds and starts the live loader once it is live.
 */
suspend fun pollIngress(viewModel: StreamViewModel) {
    while (viewModel.isObsSetup.value && !viewModel.isObsLive.value && viewModel.streamId.value != null) {
        val currentStreamId = viewModel.streamId.value
        if (currentStreamId != null) {
            runCatching {
                ApiClient.fetchIngressState(currentStreamId)
            }.onSuccess { state ->
                if (state.isLive && !viewModel.isObsLive.value) {
                    viewModel.isObsLive.value = true
                    viewModel.viewModelScope.launch { startLive(viewModel, currentStreamId) }
                }
            }.onFailure { error ->
                Log.e("TrybeStream", "ingress state poll failed", error)
            }
        }
        // Skips the delay so the loop condition ends polling at once.
        if (viewModel.isObsLive.value) continue
        delay(3000)
    }
}
