/*
 * Wraps a serializable stories list of StreamAccount that defaults to empty when absent.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StoriesResponse(val stories: List<StreamAccount> = emptyList())
