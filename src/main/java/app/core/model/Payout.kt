/*
 * Serializable payout record where only id is required; other fields default to zero, USD, pending
 * or null.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Payout(
    val id: String,
    val coinAmount: Int = 0,
    val amountMinor: Int = 0,
    val currency: String = "USD",
    val status: String = "pending",
    val failureReason: String? = null,
    val createdAt: String? = null,
    val paidAt: String? = null,
)
