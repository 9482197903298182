/*
 * Carries three Int balances, each zero when omitted, and a nullable lastUpdatedAt string.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class WalletBalance(
    val coinBalance: Int = 0,
    val earningsBalance: Int = 0,
    val sandboxCoinBalance: Int = 0,
    val lastUpdatedAt: String? = null
)
