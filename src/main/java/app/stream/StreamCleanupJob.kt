package app.stream

import android.util.Log
import app.api.ApiClient

class StreamCleanupJob(
    private val viewModel: StreamViewModel,
    private val streamId: String?,
) {
    suspend fun run() {
        val room = viewModel.room
        if (!viewModel.isHost.value) {
            // Viewer leaving: decrement the viewer count, then release the
            // cohost slot if this viewer holds it.
            val sid = streamId
            if (sid != null) {
                // A failed decrement is dropped silently, and cleanup continues.
                runCatching { ApiClient.updateViewerCount(sid, delta = -1) }
            }
            if (viewModel.isCoHost.value && sid != null) {
                val viewerId =
                    room.localIdentity()
                // Without a local identity, the cohost signal is left as it is.
                if (viewerId != null) {
                    runCatching {
                        ApiClient.clearCohostSignal(sid, viewerId)
                    }.onFailure { Log.e("LiveStream", "clear cohost signal on leave failed", it) }
                }
            }
        } else {
            // Host shutdown: end the stream, then mark it as no longer live.
            val sid = streamId
            if (sid != null ) {
                runCatching { ApiClient.endStream(sid) }
            }
            // Runs even when streamId is null.
            runCatching { ApiClient.setLive(false) }
        }

        // Reached on both paths whatever the API calls returned, because every call above is
        // wrapped in runCatching.
        room.disconnectRoom()
        viewModel.streamId.value = null
    }
}
