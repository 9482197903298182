/*
 * Serializable wrapper for a list of room summaries; the list defaults to empty when absent.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioRoomsResponse(
    val rooms: List<CylaRaSummary> = emptyList(),
)
