package app.chat

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.User
import kotlinx.coroutines.CancellationException

class RemoveGiftSuspend(
    val viewModel: ChatViewModel,
    val peopleState: MutableState<List<User>>
) {
    /**
     * A failed or cancelled fetch assigns nothing.
     */
    suspend fun run() {
        // A failed request keeps the current list; the current user is left out.
        peopleState.value = runCatching { ApiClient.fetchUsers(500) }
            .getOrElse { if (it is CancellationException) throw it else return }
            .filter { it.id != viewModel.userId }
    }
}
