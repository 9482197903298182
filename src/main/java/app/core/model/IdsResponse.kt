/*
 * Serializable list of string ids plus nextCursor, which is null when absent.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class IdsResponse(
    val ids: List<String> = emptyList(),
    val nextCursor: String? = null
)
