package app.api2

/**
 * Outcome of refreshAccessToken: a new access token, a refresh token the server refused, or a
 * failure worth trying again later (network error, other status, no token in the answer).
 */
enum class RefreshResult { SUCCESS, REJECTED, RETRY_LATER }
