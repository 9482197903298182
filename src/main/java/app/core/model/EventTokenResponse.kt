package app.core.model

import kotlinx.serialization.Serializable

// A joinable LiveKit credential. The LiveKit server URL may arrive as either
// `url` or `livekitUrl`; `url` wins when both are set.
@Serializable
data class EventTokenResponse(
    val token: String = "",
    val url: String = "",
    val livekitUrl: String = "",
    val room: String = "",
) {
    /**
     * When both fields are empty this is empty too, and join carries that blank URL.
     */
    val liveKitUrl: String get() = url.ifEmpty { livekitUrl }
    val join: LiveKitJoin get() = LiveKitJoin(token, room, liveKitUrl)
}
