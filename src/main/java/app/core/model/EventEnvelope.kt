package app.core.model

import kotlinx.serialization.Serializable

// A live event. The backend nests the content under `event`.
@Serializable
data class EventEnvelope(
    val event: GiftPayload = GiftPayload(),
)
