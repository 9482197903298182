package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient

// Creates an audio room titled with the trimmed code text; on success clears `joined`
// and opens the room with `isHost` true.
internal suspend fun joinRoomJob(
    joining: MutableState<Boolean>,
    code: MutableState<String>,
    joined: MutableState<Boolean>,
    activeRoom: MutableState<ActiveCylaRa?>,
) {
    joining.value = true
    // A failure is swallowed: no error is shown, and joined and activeRoom stay unchanged.
    runCatching { ApiClient.createCylaRa(title = code.value.trim()) }
        .onSuccess {
            joined.value = false
            activeRoom.value = ActiveCylaRa(room = it.room, join = it.join, isHost = true)
        }
    // Runs after both success and failure.
    joining.value = false
}
