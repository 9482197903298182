/*
 * Wraps a list of chat messages; a missing messages field decodes as an empty list.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessagesResponse(val messages: List<ChatMessage> = emptyList())
