/*
 * Serializable summary of one room; every field has a default, so input missing any of these keys
 * still decodes.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CylaRaSummary(
    val id: String = "",
    val hostUserId: String = "",
    val title: String = "",
    val room: String = "",
    val isLive: Boolean = false,
    val listenerCount: Int = 0,
    val host: User? = null,
    val createdAt: String? = null,
    val endedAt: String? = null,
)
