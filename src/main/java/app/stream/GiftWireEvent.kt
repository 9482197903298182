/*
 * Serializable record of one sent gift: gift, count, sender, send time, and an optional avatar
 * field read from the key senderAvatarURL.
 */
package app.stream

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.belrotor.app.features.stream.GiftWireEvent")
data class GiftWireEvent @JvmOverloads constructor(
    val id: String,
    val giftId: String,
    val giftName: String,
    val count: Int,
    val senderId: String,
    val senderName: String,
    val sentAt: Double,
    @SerialName("senderAvatarURL")
    val senderAvatarUrl: String? = null,
)
