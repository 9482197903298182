/*
 * Models one serializable chat message; id is the only field without a default.
 */
package app.core.model

import kotlinx.serialization.Serializable

/**
 * When decoding, any field missing from the input takes its default instead of failing.
 */
@Serializable
data class ChatMessage(
    val id: String,
    val streamId: String = "",
    val userId: String = "",
    val user: User? = null,
    val content: String = "",
    val isDonation: Boolean = false,
    val donationAmount: Double? = null,
    val isPinned: Boolean = false,
    val createdAt: String? = null,
)
