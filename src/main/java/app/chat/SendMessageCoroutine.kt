/*
 * Sends one text message and appends the server's returned copy to the thread. A failure is logged
 * and set as the error instead.
 */
package app.chat

import android.util.Log
import app.api.ApiClient

suspend fun ChatViewModel.sendMessage(conversationId: String, peerId: String, text: String) {
    _isSending.value = true
    try {
        val message = ApiClient.sendMessage(
            conversationId = conversationId,
            recipientId = peerId,
            content = text,
        )
        _messages.value = _messages.value + message
    } catch (e: Throwable) {
        Log.e("AcmeChat", "send failed", e)
        _error.value = e.message
    }
    // This runs after both outcomes because every Throwable is caught above.
    _isSending.value = false
}
