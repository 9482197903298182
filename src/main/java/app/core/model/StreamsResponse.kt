/*
 * Wraps a serializable streams list of StreamItem that defaults to empty when absent.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StreamsResponse(val streams: List<StreamItem> = emptyList())
