/*
 * Defines a serializable notification record in which every field except id has a default, so
 * decoding still succeeds when those keys are missing.
 */
package app.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sets the serial name explicitly, so the name used to identify this type stays fixed even if the
 * class is moved or renamed.
 */
@SerialName("com.belrotor.app.core.model.TrybeNotification")
@Serializable
data class TrybeNotification(
    val id: String,
    val userId: String = "",
    val type: String = "general",
    val fromUser: User? = null,
    val streamId: String? = null,
    val message: String = "",
    val isRead: Boolean = false,
    val createdAt: String? = null,
)

typealias Notification = TrybeNotification
