/*
 * Serializable holder for a list of Event values; a missing list decodes as empty.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class EventsResponse(
    val events: List<Event> = emptyList()
)
