/*
 * Requests reels with limit 100, returning any thrown error as a failed Result.
 */
package app.feed

import app.api.ApiClient
import app.core.model.ReelsResponse

suspend fun loadReelsPage(): Result<ReelsResponse> {
    return runCatching {
        ApiClient.fetchReels(limit = 100)
    }
}
