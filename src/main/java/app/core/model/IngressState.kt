/*
 * Serializable set of three boolean flags, each false when missing from input.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class IngressState(
    val connected: Boolean = false,
    val publishing: Boolean = false,
    val isLive: Boolean = false
)
