package app.stream

import android.util.Log
import app.api.ApiClient
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartStreamJob(
    private val viewModel: StreamViewModel,
    private val title: String,
    private val category: String,
) {
    /**
     * Polling is launched in viewModelScope rather than this receiver scope, so it keeps running
     * after the scope that called start is cancelled.
     */
    suspend fun CoroutineScope.start() {
        // Start the stream as an OBS source, then create its ingress.
        val joinResult = runCatching {
            ApiClient.startStream(title, category, source = "obs")
        }

        // Each failure path clears isObsSetup and sets errorMessage before returning, so the
        // UI never shows the OBS setup without a stream.
        val startJoin = joinResult.getOrElse { error ->
            Log.e("LiveStream", "obs start failed", error)
            viewModel.isObsSetup.value = false
            viewModel.errorMessage.value = error.message ?: "Couldn't start the stream."
            return
        }

        val newStreamId = startJoin.streamId
        // A successful call with no streamId is treated as a failure, and no ingress is requested.
        if (newStreamId == null) {
            Log.e("LiveStream", "obs start returned no streamId")
            viewModel.isObsSetup.value = false
            viewModel.errorMessage.value = "Couldn't start the stream."
            return
        }
        // Set before ingress creation so the failure path below can clear it again.
        viewModel.streamId.value = newStreamId

        // Create the OBS ingress.
        val createIngressResult = runCatching {
            ApiClient.createObsIngress(newStreamId)
        }

        createIngressResult.onSuccess { ingress ->
            viewModel.ingressResponse.value = ingress
            viewModel.viewModelScope.launch {
                pollIngress(viewModel)
            }
        }
        createIngressResult.onFailure { error ->
            Log.e("LiveStream", "obs ingress failed", error)
            // Roll back the stream and reset the state.
            runCatching { ApiClient.endStream(newStreamId) }
                .onFailure { Log.e("LiveStream", "obs rollback endStream failed", it) }
            viewModel.streamId.value = null
            viewModel.isObsSetup.value = false
            viewModel.errorMessage.value = error.message ?: "Couldn't create your stream key."
        }
    }
}
