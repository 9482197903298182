/*
 * Replaces the thread with a fresh fetch; on failure it logs, sets the error and keeps the old
 * list.
 */
package app.chat

import android.util.Log
import app.api.ApiClient

internal suspend fun ChatViewModel.loadMessages(conversationId: String) {
    try {
        _messages.value = ApiClient.fetchConversation(conversationId)
    } catch (e: Throwable) {
        Log.e("AcmeChat", "thread failed", e)
        _error.value = e.message
    }
}
