package app.core.model

import kotlin.math.ceil
import kotlinx.serialization.Serializable

/**
 * Defaults let payloads missing fields still decode. Example: minimumMinor 250 at centsPerCoin 3.0
 * gives minimumCoins 84; centsPerCoin 0 gives 0.
 */
@Serializable
data class PayoutAccount(
    val connected: Boolean = false,
    val payoutsEnabled: Boolean = false,
    val detailsSubmitted: Boolean = false,
    val requirementsDue: List<String> = emptyList(),
    val earningsBalance: Int = 0,
    val availableMinor: Int = 0,
    val currency: String = "USD",
    /** The minimum cash-out, in minor units. */
    val minimumMinor: Int = 0,
    val centsPerCoin: Double = 0.0,
) {
    /** The minimum cash-out in coins, rounded up to a whole coin. */
    val minimumCoins: Int
        get() = if (centsPerCoin > 0) ceil(minimumMinor / centsPerCoin).toInt() else 0
}
