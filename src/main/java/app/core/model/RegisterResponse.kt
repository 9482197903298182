/*
 * Deserializable registration result carrying the new user's id and confirmation flag.
 */
package app.core.model

import kotlinx.serialization.Serializable

/**
 * A missing userConfirmed field decodes as false.
 */
@Serializable
data class RegisterResponse(
	val userId: String,
	val userConfirmed: Boolean = false
)
