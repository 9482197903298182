/*
 * Clears a guest's co-host signal, first as a "cleared" message on the room's "cohost" channel,
 * then through the API, logging API failures.
 */
package app.stream

import android.util.Log
import app.api.ApiClient

suspend fun clearSignal(viewModel: StreamViewModel, guestId: String, streamId: String) {
    viewModel.buildSignal(guestId, "cleared")?.let {
        viewModel.room.publishData(it, "cohost")
    }
    try {
        ApiClient.clearCohostSignal(streamId, guestId)
    } catch (error: Throwable) {
        Log.e("TrybeStream", "cohost signal clear failed", error)
    }
}
