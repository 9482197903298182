/*
 * Serializable notification list wrapper; an absent notifications field decodes to an empty list.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsResponse(val notifications: List<Notification> = emptyList())
