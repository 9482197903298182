/*
 * Serializable upload result holding only the public URL string.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CompletedUpload(val publicURL: String)
