/*
 * Serializable battle scores and coin balance; absent fields decode as zero.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BattleGiftResult(
    val scoreA: Int = 0,
    val scoreB: Int = 0,
    val coinBalance: Int = 0,
)
