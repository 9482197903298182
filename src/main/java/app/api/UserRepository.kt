/*
 * Forwards user fetches and co-host signals to ApiClient with no caching or error handling; the
 * signal call puts streamId first in its arguments.
 */
package app.api

import app.core.model.User

/** User lookups and co-host signal writes, through ApiClient. */
object UserRepository {
    suspend fun fetchUser(id: String): User = ApiClient.fetchUser(id)

    /** Writes userId's co-host signal on streamId. */
    suspend fun sendCohostSignal(userId: String, streamId: String, signal: String) =
        ApiClient.sendCohostSignal(streamId, userId, signal)
}
