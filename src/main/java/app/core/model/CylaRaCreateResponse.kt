/*
 * Decodes a room-creation reply, defaulting absent fields; join builds a new LiveKitJoin from
 * token, room.room and livekitUrl on each read.
 */
package app.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CylaRaCreateResponse(
    val room: CylaRaSummary = CylaRaSummary(),
    val token: String = "",
    @SerialName("livekitUrl") val livekitUrl: String = "",
) {
    val join: LiveKitJoin
        get() = LiveKitJoin(token, room.room, livekitUrl)
}
