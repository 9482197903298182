package app.profile

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api.FollowingIdsRequest
import app.core.model.User

/** Loads the user ids of the list named [title] for [userId] and resolves each one to a [User]. */
internal suspend fun loadFollowers(
    title: String,
    userId: String,
    usersState: MutableState<List<User>>,
    errorState: MutableState<String?>,
) {
    runCatching {
        // Only the exact name "Fans" reads followers; any other name reads the following ids.
        val refs = if (title == "Fans") {
            ApiClient.fetchFollowers(userId)
        } else {
            kotlinx.coroutines.coroutineScope(FollowingIdsRequest(userId, null))
        }
        // One fetch per id, in order; a single failure fails the whole load and leaves usersState
        // unchanged.
        refs.map { ApiClient.fetchUser(it) }
    }.onSuccess {
        usersState.value = it
    }.onFailure { errorState.value = it.message }
}
