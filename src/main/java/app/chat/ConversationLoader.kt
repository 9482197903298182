package app.chat

import app.api.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the conversation list into the view model. A failure is logged and its
 * message is stored as the view model's error.
 */
class ConversationLoader(private val viewModel: ChatViewModel) {
    suspend fun load(scope: CoroutineScope) {
        // Every failure is caught, so isLoading is cleared after both success and failure.
        viewModel._isLoading.value = true
            try {
                // On failure the previous conversation list is kept.
                viewModel._conversations.value = ApiClient.fetchConversations()
            } catch (e: CancellationException) {
                // Rethrown so a cancelled load is not reported as a failure.
                throw e
            } catch (t: Throwable) {
                android.util.Log.e("ExampleChat", "conversations failed", t)
                viewModel._error.value = t.message
            }
        viewModel._isLoading.value = false
    }
}
