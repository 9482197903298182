package app.chat

import android.content.Context
import android.net.Uri
import app.api.ApiClient
import app.core.model.User
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Uploads a picked photo, sends it as a "Photo" message and, once the message
 * is sent, refreshes the open conversation.
 */
class PhotoUploader(
    private val context: Context,
    private val uri: Uri,
    private val conversationId: String,
    private val conversation: User?,
    private val viewModel: ChatViewModel,
) {
    /**
     * Only a successful send reaches the refresh. A null upload URL, an unresolvable recipient or
     * a thrown send all return early. Example: id "dm#u1#u2" with userId "u1" resolves to "u2".
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // 1. Upload the picked image.
            val url = uploadChatImage(context, uri, conversationId) ?: return

        // 2. Resolve the recipient id (the other participant in the dm).
        val recipientUserId = conversation?.id
            ?: conversationId.removePrefix("dm#").split("#").firstOrNull { it != viewModel.userId }
            ?: return

        // 3. Send the photo message with the uploaded URL; a failed send is shown as the error.
            try {
                ApiClient.sendMessage(
                    conversationId,
                    recipientUserId,
                    "Photo",
                    "image",
                    url,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Returning here skips the refresh, so the open conversation is not reloaded after
                // a failed send.
                viewModel._error.value = t.message ?: "Couldn't send the photo."
                return
            }

        // 4. Refresh the open conversation.
        viewModel.selectConversation(conversationId)
    }
}
