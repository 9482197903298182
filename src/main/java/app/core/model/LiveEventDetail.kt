/*
 * Models a live event with the viewer's ticket state; every field has a default, so JSON missing
 * keys still decodes.
 */
package app.core.model

import kotlinx.serialization.Serializable

// MARK: - Live Event Detail

@Serializable
data class LiveEventDetail(
    val id: String = "",
    val hostUserId: String = "",
    val title: String = "",
    val description: String? = null,
    val coverURL: String? = null,
    val priceNaira: Int = 0,
    val priceCoins: Int = 0,
    val startsAt: String? = null,
    val status: String = "scheduled",
    val hasTicket: Boolean = false,
    val isHost: Boolean = false,
    val host: User? = null,
    val createdAt: String? = null
) {
    /**
     * Exact, case-sensitive match; the default "scheduled" makes both flags false.
     */
    val isLive: Boolean get() = status == "live"
    val hasEnded: Boolean get() = status == "ended"
    /**
     * Hosts need no ticket.
     */
    val canWatch: Boolean get() = hasTicket || isHost
    
    companion object
}

/** The names callers use for an event with the viewer's ticket state. */
typealias EventResponse = LiveEventDetail
/**
 * Aliases are the same type, so no conversion is needed.
 */
typealias EventDetail = LiveEventDetail
typealias EventInfo = LiveEventDetail
