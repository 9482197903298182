/*
 * Holds one expiring media post (author, media link and type, caption, view count, timestamps) as
 * a serializable data class; missing JSON fields fall back to the defaults.
 */
package app.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not the Kotlin class name, identifies this type when serialized.
 */
@Serializable
@SerialName("com.belrotor.app.core.model.TrybeStory")
data class StreamAccount(
    val id: String,
    val userId: String = "",
    val user: User? = null,
    val mediaURL: String = "",
    val mediaType: String = "image",
    val caption: String? = null,
    val viewCount: Int = 0,
    val expiresAt: String? = null,
    val createdAt: String? = null
) {
    /**
     * Prints every field under the serial-name label instead of the class name.
     */
    override fun toString(): String =
        "TrybeStory(id=$id, userId=$userId, user=$user, mediaURL=$mediaURL, mediaType=$mediaType, " +
            "caption=$caption, viewCount=$viewCount, expiresAt=$expiresAt, createdAt=$createdAt)"
}
