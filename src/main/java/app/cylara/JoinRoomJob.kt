package app.cylara

import androidx.compose.runtime.MutableState as X_2
import app.api.ApiClient

// Creates an audio room titled with the trimmed code text; on success clears `joined`
// and opens the room with `isHost` true.
internal suspend fun joinRoomJob(
    joining: X_2<Boolean>,
    code: X_2<String>,
    joined: X_2<Boolean>,
    activeRoom: X_2<ActiveCylaRa?>,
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
