package app.profile

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api.FollowingIdsRequest
import app.core.model.User

/** Loads the user ids of the list named [firstName] for [query] and resolves each one to a [User]. */
internal suspend fun loadFollowers(
    firstName: String,
    query: String,
    namesState: MutableState<List<User>>,
    errorState: MutableState<String?>,
) {
    runCatching {
        // Only the exact name "Fans" reads followers; any other name reads the following ids.
        val refs = if (firstName == "Fans") {
            ApiClient.fetchFollowers(query)
        } else {
            kotlinx.coroutines.coroutineScope(FollowingIdsRequest(query, null))
        }
        // One fetch per id, in order; a single failure fails the whole load and leaves namesState
        // unchanged.
        refs.map { ApiClient.fetchUser(it) }
    }.onSuccess {
        namesState.value = it
    }.onFailure { errorState.value = it.message }
}
