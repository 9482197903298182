/*
 * Disposes the connection first, then, only when endsRoom, posts the room's end request ignoring
 * failures; onFinished runs either way.
 */
package app.cylara

import app.api2.ApiClient as ApiClient2
import app.core.model.CylaRaSummary
import app.livekit.LiveKitManager

suspend fun endRoomCoroutine(
    connector: LiveKitManager,
    endsRoom: Boolean,
    room: CylaRaSummary,
    onFinished: () -> Unit,
) {
    connector.dispose()
    if (endsRoom) runCatching { ApiClient2.post("/audio-rooms/${room.id}/end", null) }
    onFinished()
}
