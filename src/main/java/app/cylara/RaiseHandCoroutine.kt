package app.cylara

import androidx.compose.runtime.MutableState
import app.api2.ApiClient as ApiClient2
import app.core.model.CylaRaSummary

/** Raises the hand on the server (best-effort); skipped unless the hand is up and [force] is off. */
suspend fun raiseHandCoroutine(raisedHand: MutableState<Boolean>, force: Boolean, room: CylaRaSummary) {
    if (!raisedHand.value || force) return
    // Any failure is swallowed, and the local hand state is left unchanged.
    runCatching { ApiClient2.post("/audio-rooms/${room.id}/raise-hand", null) }
}
