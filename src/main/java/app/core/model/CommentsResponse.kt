/*
 * Serializable wrapper for reel comments; an absent list decodes as empty.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CommentsResponse(
    val comments: List<ReelComment> = emptyList(),
)
