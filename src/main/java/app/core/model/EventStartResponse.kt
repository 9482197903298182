package app.core.model

import kotlinx.serialization.Serializable

// Response to starting an event: the event plus the LiveKit credentials to join it.
@Serializable
data class EventStartResponse(
    val event: GiftPayload = GiftPayload(),
    val token: String = "",
    val url: String = "",
    val livekitUrl: String = "",
    val room: String = "",
    val streamId: String = "",
) {
    /**
     * Falls back to `livekitUrl` only when `url` is empty; both empty gives an empty URL.
     */
    val liveKitUrl: String get() = url.ifEmpty { livekitUrl }
    val join: LiveKitJoin get() = LiveKitJoin(token, room, liveKitUrl)
}
