/*
 * Starts a refresh in the view model's own scope and a user-list fetch in the given scope. It then
 * waits at most ten seconds for the loading flow to settle and marks the screen loaded. After that
 * it launches the refresh again every eight seconds while the given scope stays active.
 */
package app.chat

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.core.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class GiftPollingSuspend(
    val viewModel: ChatViewModel,
    val peopleState: MutableState<List<User>>,
    val loadedState: MutableState<Boolean>
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.viewModelScope.launch {
            ViewModelRefreshSuspend(viewModel).run()
        }
        scope.launch {
            RemoveGiftSuspend(viewModel, peopleState).run()
        }
        // Wait at most 10 seconds for the state before marking the screen as loaded.
        withTimeoutOrNull(10000L) {
            GiftRefreshSuspend(viewModel).run()
        }
        // This is set whether the wait finished or timed out, so the screen is marked loaded after
        // ten seconds at most.
        loadedState.value = true
        while (scope.isActive) {
            delay(8000L)
            // Each refresh is launched in the view model's scope, so cancelling the given scope
            // does not cancel a refresh already started. It only ends this loop.
            viewModel.viewModelScope.launch {
                ViewModelRefreshSuspend(viewModel).run()
            }
        }
    }
}
