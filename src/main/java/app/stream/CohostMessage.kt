package app.stream

import kotlinx.serialization.Serializable

/** Co-host signalling message; every field defaults to an empty string. */
@Serializable
data class CohostMessage(
    val t: String = "",
    val streamId: String = "",
    val userId: String = "",
    val signal: String = "",
    val from: String = "",
)
