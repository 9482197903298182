package app.feed

import app.api.ApiClient

suspend fun loadLiveStreams(
    shouldFetchVideos: Boolean
): Result<List<VideoDto>>? {
    // null means the fetch was skipped, which is different from a failed Result.
    return if (!shouldFetchVideos) {
        null
    } else {
        runCatching {
            ApiClient.fetchLiveStreams()
        }
    }
}
