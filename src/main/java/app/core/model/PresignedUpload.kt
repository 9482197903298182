/*
 * Serializable upload target: method defaults to PUT, headers to empty, and the optional URL and
 * asset id to null.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PresignedUpload(
    val url: String,
    val method: String = "PUT",
    val headers: Map<String, String> = emptyMap(),
    val publicURL: String? = null,
    val assetId: String? = null,
)
