/*
 * Pairs a required Payout, without which decoding fails, with an earningsBalance defaulting to
 * zero.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawResponse(
    val payout: Payout,
    val earningsBalance: Int = 0
)
