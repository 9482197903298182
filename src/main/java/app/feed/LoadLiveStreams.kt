/*
 * Returns null when fetching is skipped, which callers treat differently from a failed Result.
 */
package app.feed

import app.api.ApiClient

suspend fun loadLiveStreams(
    shouldFetchStreams: Boolean
): Result<List<VideoDto>>? {
    return if (!shouldFetchStreams) {
        null
    } else {
        runCatching {
            ApiClient.fetchLiveStreams()
        }
    }
}
