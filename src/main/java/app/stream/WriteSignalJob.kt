/*
 * Sends a co-host signal to a guest, first on the room's "cohost" channel when a payload is built,
 * then through the API, logging failures.
 */
package app.stream

import android.util.Log
import app.api.ApiClient

suspend fun writeSignal(viewModel: StreamViewModel, guestId: String, streamId: String, signalType: String) {
    viewModel.buildSignal(guestId, signalType)?.let { payload ->
        viewModel.room.publishData(payload, "cohost")
    }
    try {
        ApiClient.sendCohostSignal(streamId, guestId, signalType)
    } catch (error: Throwable) {
        Log.e("TrybeStream", "cohost signal '$signalType' write failed", error)
    }
}
