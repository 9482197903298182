/*
 * Carries one serializable ticket flag that defaults to false when the field is absent.
 */
package app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TicketResponse(val ticket: Boolean = false)
