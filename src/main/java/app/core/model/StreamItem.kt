/*
 * Describes one stream as a serializable record; every field except id has a default, so payloads
 * missing those keys still decode.
 */
package app.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the Kotlin class name, identifies this type wherever serialization records
 * a type name, such as a polymorphic discriminator.
 */
@Serializable
@SerialName("com.belrotor.app.core.model.TrybeStream")
data class StreamItem(
    val id: String,
    val userId: String = "",
    val user: User? = null,
    val title: String = "",
    val category: String = "Just Chatting",
    val description: String? = null,
    val thumbnailURL: String? = null,
    val isLive: Boolean = false,
    val viewerCount: Int = 0,
    val totalLikes: Int = 0,
    val playbackURL: String? = null,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val recordingURL: String? = null,
)

/**
 * Lets code written against the other name use this same class.
 */
typealias TrybeStream = StreamItem
