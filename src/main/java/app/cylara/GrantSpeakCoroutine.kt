package app.cylara

import app.api.ApiClient
import app.core.model.CylaRaParticipant
import app.core.model.CylaRaSummary

/** Best-effort server call for this participant of the room; failures are ignored. */
suspend fun grantSpeakCoroutine(room: CylaRaSummary, user: CylaRaParticipant) {
    // Errors are dropped, and the caller is not told whether the call succeeded.
    runCatching { ApiClient.grantSpeak(room.id, user.userId) }
}
