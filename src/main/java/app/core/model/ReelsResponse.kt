package app.core.model

import kotlinx.serialization.Serializable

/**
 * Paginated reels response
 */
@Serializable
data class ReelsResponse(
  val reels: List<Reel> = emptyList(),
  val nextCursor: String? = null
)
