package app.stream

import app.api.ApiClient
import kotlinx.coroutines.delay

/**
 * Reloads the last 30 messages of the current stream every 3 seconds until there is no stream.
 */
suspend fun pollMessages(viewModel: StreamViewModel) {
    while (true) {
        // Re-read each pass, so clearing the stream id ends polling after the next delay.
        val currentStreamId = viewModel.streamId.value ?: return
        try {
            // Failures are ignored; the previous list stays until a later poll succeeds.
            viewModel.messages.value = ApiClient.fetchStreamMessages(currentStreamId, 30)
        } catch (_: Throwable) {
        }
        delay(3000)
    }
}
