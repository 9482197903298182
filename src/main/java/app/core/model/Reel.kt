package app.core.model

import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; absent fields become empty, null, zero or false.
 */
@Serializable
data class Reel(
    val id: String,
    val userId: String = "",
    val user: User? = null,
    val videoURL: String = "",
    val thumbnailURL: String? = null,
    val caption: String? = null,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val viewCount: Int = 0,
    val isLiked: Boolean = false,
    val createdAt: String? = null,
)
