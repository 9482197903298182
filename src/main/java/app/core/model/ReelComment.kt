/*
 * Serializable reel comment where only id is required; every other field defaults to empty text,
 * null or zero.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ReelComment(
    val id: String,
    val reelId: String = "",
    val userId: String = "",
    val user: User? = null,
    val content: String = "",
    val parentId: String? = null,
    val likeCount: Int = 0,
    val createdAt: String? = null,
)
