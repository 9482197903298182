/*
 * Serializable model of one call, stored under the keys callId and channelName for id and room.
 */
package app.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; a record without callType or status reads as a ringing voice
 * call.
 */
@Serializable
data class CallRecord(
    @SerialName("callId") val id: String,
    @SerialName("channelName") val room: String = "",
    val callerId: String = "",
    val calleeId: String = "",
    val callerName: String = "",
    val callerAvatar: String? = null,
    val callType: String = "voice",
    val status: String = "ringing",
    val createdAt: String? = null
)
