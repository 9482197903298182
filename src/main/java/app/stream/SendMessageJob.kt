/*
 * Sends a chat message and, on success, appends the returned record to the view model's messages;
 * failures leave the messages unchanged.
 */
package app.stream

import app.api.ApiClient

suspend fun sendMessage(viewModel: StreamViewModel, streamId: String, content: String) {
    runCatching {
        // Gift commands are sent with a leading zero-width space.
        val transportText = if (parseGiftCommand(content) != null) "\u200B$content" else content
        ApiClient.sendStreamMessage(streamId = streamId, content = transportText)
    }.onSuccess { record ->
        viewModel.messages.value = viewModel.messages.value + record
    }
}
