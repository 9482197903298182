/*
 * Serializable record of one direct message, with optional media fields.
 */
package app.core.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires only id; other missing fields take their defaults, such as messageType text.
 */
@Serializable
data class DirectMessage(
    val id: String,
    val conversationId: String = "",
    val senderId: String = "",
    val recipientId: String = "",
    val sender: User? = null,
    val content: String = "",
    val messageType: String = "text",
    val mediaURL: String? = null,
    val mediaDuration: Double? = null,
    val isRead: Boolean = false,
    val createdAt: String? = null,
)
