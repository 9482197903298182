/*
 * Serializable token set; only accessToken is required, absent fields decode as null.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokens(
    val accessToken: String,
    val idToken: String? = null,
    val refreshToken: String? = null,
    val user: User? = null,
)
