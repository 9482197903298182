/*
 * Deserialized join reply; absent fields default to empty strings or "listener".
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CylaRaJoinResponse(
    val token: String = "",
    val room: String = "",
    val livekitUrl: String = "",
    val role: String = "listener",
) {
    /**
     * Built fresh on each read; the role is not carried into it.
     */
    val join: LiveKitJoin get() = LiveKitJoin(token = token, room = room, livekitUrl = livekitUrl)
}
