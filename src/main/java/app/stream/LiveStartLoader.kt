/*
 * Joins the stream room with camera and microphone off, marks the user live, then starts the
 * heartbeat, signal polling and host-leave watch. A failed token fetch or setLive call is only
 * logged, and the later steps still run.
 */
package app.stream

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import kotlinx.coroutines.launch

suspend fun startLive(viewModel: StreamViewModel, streamId: String) {
    val connectResult = runCatching {
        ApiClient.fetchViewerToken(streamId = streamId)
    }.onSuccess { token ->
        viewModel.room.connect(
            url = token.livekitUrl,
            token = token.token,
            cameraEnabled = false,
            microphoneEnabled = false
        )
    }
    connectResult.onFailure { Log.e("TrybeStream", "obs monitor join failed", it) }

    val liveResult = runCatching {
        ApiClient.setLive(isLive = true)
    }
    liveResult.onFailure { Log.e("TrybeStream", "setLive(true) failed", it) }

    // Launched in viewModelScope, so the heartbeat outlives this call and startLive returns
    // without waiting for it.
    viewModel.viewModelScope.launch {
        runStreamHeartbeat(viewModel)
    }
    viewModel.startSignalPoll()
    viewModel.startHostLeaveWatch()
}
