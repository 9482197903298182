/*
 * Decodes a room detail reply, defaulting absent fields; the getters from id through listenerCount
 * forward to the room summary.
 */
package app.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CylaRaDetail(
    val room: CylaRaSummary = CylaRaSummary(),
    val speakers: List<CylaRaParticipant> = emptyList(),
    @SerialName("raisedHands") val raisedHands: List<CylaRaParticipant> = emptyList(),
    val participants: List<CylaRaParticipant> = emptyList(),
) {
    val id get() = room.id
    val title get() = room.title
    val hostUserId get() = room.hostUserId
    val isLive get() = room.isLive
    val listenerCount get() = room.listenerCount

    /**
     * Uses participants unless it is empty, then raisedHands followed by speakers, keeping
     * duplicates: 2 hands and 3 speakers give 5.
     */
    val allParticipants: List<CylaRaParticipant>
        get() = if (participants.isNotEmpty()) participants else raisedHands + speakers
}
