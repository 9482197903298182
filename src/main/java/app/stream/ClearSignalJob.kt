package app.stream

import android.util.Log
import app.api.ApiClient

suspend fun clearSignal(viewModel: StreamViewModel, guestPubkey: String, guestStreamId: String) {
    // If buildSignal returns null, nothing is published, but the server clear still runs.
    viewModel.buildSignal(guestPubkey, "cleared")?.let {
        viewModel.room.publishData(it, "cohost")
    }
    try {
        ApiClient.clearCohostSignal(guestStreamId, guestPubkey)
    } catch (error: Throwable) {
        Log.e("TrybeStream", "cohost signal clear failed", error)
    }
}
