/*
 * Fetches blocked users from ApiClient, turning any thrown failure into null.
 */
package app.feed

import app.api.ApiClient

/**
 * Any failure becomes null, so the caller keeps the blocked users it has.
 */
suspend fun loadBlockedUsers(): List<String>? {
    return runCatching { ApiClient.fetchBlockedUsers() }
        .getOrNull()
}
