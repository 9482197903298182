/*
 * Serializable conversation record in which only id is required; any other field left out of the
 * input takes its default of an empty list, null, false or zero.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Conversation(
    val id: String,
    val participants: List<ChatUser> = emptyList(),
    val lastMessage: DirectMessage? = null,
    val isGroup: Boolean = false,
    val groupName: String? = null,
    val groupAvatarURL: String? = null,
    val unreadCount: Int = 0,
    val updatedAt: String? = null,
)
