/*
 * Serializable room participant whose role string decides host and speaker status.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CylaRaParticipant(
    val userId: String = "",
    val role: String = "listener",
    val handRaised: Boolean = false,
    val user: User? = null,
) {
    val isHost: Boolean get() = role == "host"
    /**
     * A host also counts as a speaker; any other role string is neither.
     */
    val isSpeaker: Boolean get() = role == "speaker" || role == "host"
}
