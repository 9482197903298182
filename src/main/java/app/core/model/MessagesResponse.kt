/*
 * Serializable message list wrapper; an absent messages field decodes to an empty list.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MessagesResponse(val messages: List<DirectMessage> = emptyList())
