package app.chat

import app.net.RestClient
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope

/** Tells the backend that a conversation has been read; failures are ignored. */
class MarkReadRequest(private val conversationId: String) {
    suspend fun send(scope: CoroutineScope) {
        try {
            // Encoding turns '#' into "%23", so "dm#a#b" becomes "dm%23a%23b" and is not read as a
            // fragment.
            val encoded = URLEncoder.encode(conversationId, "UTF-8")
            RestClient.post("/messages/conversation/$encoded/read", null)
        } catch (e: Throwable) { /* non-fatal */
        }
    }
}
