/*
 * Holds a room summary, its LiveKit join data and the host flag.
 */
package app.cylara

import app.core.model.CylaRaSummary
import app.core.model.LiveKitJoin

data class ActiveCylaRa(
    val room: CylaRaSummary,
    val join: LiveKitJoin,
    val isHost: Boolean
)
