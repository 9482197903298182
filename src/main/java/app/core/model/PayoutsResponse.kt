/*
 * Holds a serializable list of payouts, which defaults to empty when the field is absent.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PayoutsResponse(
    val payouts: List<Payout> = emptyList(),
)
