package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.CylaRaSummary

// Joins the room quietly; on success the state holds the room with its join
// data (`isHost` false), a failure leaves the state as it was.
internal suspend fun joinRoomJob(
    room: CylaRaSummary,
    state: MutableState<ActiveCylaRa?>,
) {
    // runCatching also catches CancellationException, so a cancelled join ends silently and the
    // state is kept.
    runCatching { ApiClient.joinCylaRa(room.id) }
        .onSuccess { state.value = ActiveCylaRa(room = room, join = it.join, isHost = false) }
}
