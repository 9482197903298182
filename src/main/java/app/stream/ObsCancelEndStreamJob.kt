package app.stream

import android.util.Log
import app.api.ApiClient

/** Ends the stream on the server when a stream id is known; a failure is only logged. */
suspend fun cancelObsEndStream(streamId: String?) {
    // With no stream id there is nothing to end, so no call is made.
    val id = streamId ?: return
    runCatching { ApiClient.endStream(id) }
        .onFailure { Log.e("TrybeStream", "obs cancel endStream failed", it) }
}
