/*
 * Fetches one requester's profile and renames their entry in the view model's co-host request
 * list, using the username when the display name is empty.
 */
package app.stream

import android.util.Log
import app.api.UserRepository

/** Fill in a requester's display name from their user profile. */
class RequesterProfileLoader(
    private val viewModel: StreamViewModel,
    private val userId: String,
) {
    suspend fun load() {
        val user = try {
            UserRepository.fetchUser(userId)
        } catch (e: Throwable) {
            Log.e("AppStream", "load requester profile failed", e)
            // A failed fetch leaves the list unchanged.
            return
        }
        val name = user.displayName.ifEmpty { user.username }
        // Assigns a new list; each entry with a matching userId is replaced.
        viewModel.cohostRequests.value = viewModel.cohostRequests.value.map {
            if (it.userId == userId) CohostRequest(it.userId, name) else it
        }
    }
}
