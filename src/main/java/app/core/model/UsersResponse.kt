/*
 * Decodes a list of User records, with an empty list when the field is missing.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class UsersResponse(
    val users: List<User> = emptyList()
)
