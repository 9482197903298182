package app.feed

import app.api.ApiClient

/**
 * Any failure becomes an empty list, so a failure looks the same as having no entries.
 */
suspend fun loadLiveStreamList(): List<String> {
    return runCatching { ApiClient.fetchBlockedUsers() }
        .getOrDefault(emptyList())
}
