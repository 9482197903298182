/*
 * Wraps a string-to-string signals map; a missing signals field decodes as an empty map.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CohostSignalsResponse(val signals: Map<String, String> = emptyMap())
