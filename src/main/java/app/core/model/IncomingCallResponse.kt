/*
 * Serializable wrapper around one optional CallRecord, null when the call field is absent.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class IncomingCallResponse(
    val call: CallRecord? = null
)
