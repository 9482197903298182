/*
 * Defines a serializable event record in which every field has a default, so input missing fields
 * still decodes, plus status checks and aliases that reuse the same type.
 */
package app.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.belrotor.app.core.model.LiveEventSummary")
data class Event(
    val id: String = "",
    val hostUserId: String = "",
    val title: String = "",
    val description: String? = null,
    val coverURL: String? = null,
    val priceNaira: Int = 0,
    val priceCoins: Int = 0,
    val startsAt: String? = null,
    val status: String = "scheduled",
    val host: ChatUser? = null,
    val createdAt: String? = null
) {
    /**
     * The comparison is exact and case-sensitive, so a status of "Ended" counts as neither ended
     * nor live.
     */
    val hasEnded: Boolean get() = status == "ended"
    val isLive: Boolean get() = status == "live"
}

/** Other names of an event. */
typealias LiveEventSummary = Event
typealias GiftPayload = Event
