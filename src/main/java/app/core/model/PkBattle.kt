/*
 * Holds a serializable two-host battle record whose status text drives three flags; every field
 * has a default, so payloads missing fields still decode.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PkBattle(
    val id: String = "",
    val room: String = "",
    val hostAUserId: String = "",
    val hostBUserId: String = "",
    val hostAStreamId: String? = null,
    val hostBStreamId: String? = null,
    val status: String = "pending",
    val scoreA: Int = 0,
    val scoreB: Int = 0,
    val winnerUserId: String? = null,
    val startedAt: String? = null,
    val endsAt: String? = null,
    val hostA: User? = null,
    val hostB: User? = null,
    val createdAt: String? = null
) {
    /**
     * These are exact string comparisons, so any other status, including a difference in case,
     * leaves all three flags false.
     */
    val isActive: Boolean get() = status == "active"
    val isPending: Boolean get() = status == "pending"
    val hasEnded: Boolean get() = status == "ended"
}

/** The names callers use for a battle. */
typealias Battle = PkBattle
/**
 * Each alias is the same class, not a distinct type.
 */
typealias CylaRa = PkBattle
typealias BattleInvite = PkBattle
typealias LiveHost = PkBattle
