/*
 * Serializable wrapper for a conversation list; a missing list decodes as empty.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ConversationsResponse(
    val conversations: List<Conversation> = emptyList(),
)
