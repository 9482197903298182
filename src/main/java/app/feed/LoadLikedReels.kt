/*
 * Fetches liked reels from ApiClient, giving an empty list on failure.
 */
package app.feed

import app.api.ApiClient

/**
 * A failed fetch returns an empty list instead of throwing.
 */
suspend fun loadLikedReels(): List<String> {
    return runCatching { ApiClient.fetchLikedReels() }
        .getOrDefault(emptyList())
}
