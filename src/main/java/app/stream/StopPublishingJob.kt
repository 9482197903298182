package app.stream

import android.util.Log

/**
 * Turns the local camera off, then the microphone, and skips both when there is no room. If the
 * camera call fails, the microphone call is skipped and the failure is only logged.
 */
suspend fun stopPublishing(viewModel: CoHostViewModel) {
    runCatching {
        viewModel.room.room?.localParticipant?.setCameraEnabled(false)
        viewModel.room.room?.localParticipant?.setMicrophoneEnabled(false)
    }.onFailure { Log.e("TrybeStream", "stop publishing failed", it) }
}
