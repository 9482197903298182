package app.stream

/** A pending co-host request: the requester's user id and display name. */
data class CohostRequest(val userId: String, val displayName: String)
