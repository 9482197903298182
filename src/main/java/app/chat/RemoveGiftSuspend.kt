package app.chat

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.User

class RemoveGiftSuspend(
    val viewModel: ChatViewModel,
    val giftsState: MutableState<List<User>>
) {
    /**
     * runCatching also catches cancellation, so a cancelled fetch still assigns the empty list.
     */
    suspend fun run() {
        // A failed request yields an empty list; the current user is left out.
        giftsState.value = runCatching { ApiClient.fetchUsers(500) }
            .getOrDefault(emptyList())
            .filter { it.id != viewModel.userId }
    }
}
