// Compile-only stand-in for app parts that only lowered code names (app/reel/media/ActionRunner.kt, called by nothing).
package app.reel.users

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.core.model.User
import kotlinx.coroutines.CoroutineScope

class UserListViewModel : ViewModel() {
    val users: MutableState<List<User>> = mutableStateOf(emptyList())
    val selectedUser: MutableState<User?> = mutableStateOf(null)
}

class RemoveUserTask(user: User, viewModel: UserListViewModel, previous: List<User>, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
