/*
 * Holds one user's profile text, follower and like counts, live and verified flags, role and
 * account details as a serializable value. Every field except id has a default, so decoding needs
 * only id, and missing counts read as zero.
 */
package app.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name, not the Kotlin class name, identifies this type in serialized data, so
 * renaming the class leaves stored or sent data readable.
 */
@Serializable
@SerialName("com.belrotor.app.core.model.TrybeUser")
data class User(
    val id: String,
    val username: String = "",
    val displayName: String = "",
    val avatarURL: String? = null,
    val coverURL: String? = null,
    val bio: String? = null,
    val country: String? = null,
    val timezone: String? = null,
    val followerCount: Int = 0,
    val followingCount: Int = 0,
    val totalLikes: Int = 0,
    val isLive: Boolean = false,
    val isVerified: Boolean = false,
    val role: String = "creator",
    val createdAt: String? = null,
    val email: String? = null,
    val needsOnboarding: Boolean? = null,
    val dateOfBirthISO: String? = null,
) {
    /**
     * Both null and false give false; only an explicit true asks for safety onboarding.
     */
    val requiresSafetyOnboarding: Boolean get() = needsOnboarding == true

    // Keeps the serialized model's name in the text form.
    override fun toString(): String =
        "TrybeUser(id=$id, username=$username, displayName=$displayName, avatarURL=$avatarURL, " +
            "coverURL=$coverURL, bio=$bio, country=$country, timezone=$timezone, " +
            "followerCount=$followerCount, followingCount=$followingCount, totalLikes=$totalLikes, " +
            "isLive=$isLive, isVerified=$isVerified, role=$role, createdAt=$createdAt, email=$email, " +
            "needsOnboarding=$needsOnboarding, dateOfBirthISO=$dateOfBirthISO)"
}

/** A conversation participant or event host is a user. */
typealias ChatUser = User
