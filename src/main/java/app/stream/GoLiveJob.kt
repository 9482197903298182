/*
 * Starts a stream as host. It asks the server for a stream, stores its id, joins the room with
 * camera and microphone on, and marks the user live. Only after that does it start the heartbeat,
 * the signal poll and the host-leave watch.
 */
package app.stream

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import kotlinx.coroutines.launch

suspend fun goLive(viewModel: CoHostViewModel, title: String, category: String) {
    val join = runCatching {
        ApiClient.startStream(title, category, "app")
    }.onFailure { e -> Log.e("TrybeStream", "go live failed", e) }.getOrElse {
        viewModel.errorMessage.value = it.message ?: "Couldn't go live."
        // A failed start sets the error message and returns before any room connection is made.
        return
    }
    viewModel.streamId.value = join.streamId
    viewModel.room.connect(
        url = join.livekitUrl,
        token = join.token,
        cameraEnabled = true,
        microphoneEnabled = true
    )
    runCatching { ApiClient.setLive(true) }
    viewModel.viewModelScope.launch { runStreamHeartbeat(viewModel) }
    viewModel.startSignalPoll()
    viewModel.startHostLeaveWatch()
}
