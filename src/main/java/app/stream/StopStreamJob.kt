/*
 * Ends the held stream ID through the API client.
 */
package app.stream

import app.api.ApiClient

class StopStreamJob(
    private val streamId: String,
) {
    suspend fun run() {
        // Failures are ignored.
        runCatching { ApiClient.endStream(streamId) }
    }
}
