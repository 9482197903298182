/*
 * Suspend step for starting an audio room that works only through the four states it is handed.
 * joining brackets the whole request, and the outcome reaches the UI only through starting and
 * activeRoom.
 */
package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient

// Creates an audio room titled with the trimmed title; on success clears `starting`
// and opens the room with `isHost` true.
internal suspend fun startRoomJob(
    joining: MutableState<Boolean>,
    title: MutableState<String>,
    starting: MutableState<Boolean>,
    activeRoom: MutableState<ActiveCylaRa?>,
) {
    joining.value = true
    // A failure is swallowed: no error is shown, and starting and activeRoom stay unchanged.
    runCatching { ApiClient.createCylaRa(title = title.value.trim()) }
        .onSuccess {
            starting.value = false
            activeRoom.value = ActiveCylaRa(room = it.room, join = it.join, isHost = true)
        }
    // Runs after both success and failure.
    joining.value = false
}
