/*
 * Holds an optional error message decoded from a response, null when the field is absent.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(
    val error: String? = null
)
