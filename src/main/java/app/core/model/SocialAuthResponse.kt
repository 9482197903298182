package app.core.model

import kotlinx.serialization.Serializable

/**
 * Response from social sign-in
 */
@Serializable
data class SocialAuthResponse(
	/** True when the user still needs to register */
	val registrationRequired: Boolean = false,
	val accessToken: String? = null,
	val refreshToken: String? = null,
	val idToken: String? = null,
	val user: User? = null
)
