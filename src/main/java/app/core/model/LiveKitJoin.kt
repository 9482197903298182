/*
 * Serializable join data where only token is required; absent fields decode as empty strings or
 * null.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LiveKitJoin(
    val token: String,
    val room: String = "",
    val livekitUrl: String = "",
    val callId: String? = null,
    val streamId: String? = null,
)
