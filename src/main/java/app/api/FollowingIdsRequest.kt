/*
 * Wraps one fetch of following ids as a suspend function that a coroutine can run.
 */
package app.api

import kotlinx.coroutines.CoroutineScope

/** Loads the ids of the users that userId follows, from cursor on when given. */
class FollowingIdsRequest(
    private val userId: String,
    private val cursor: String?,
) : suspend (CoroutineScope) -> List<String> {
    /**
     * The list comes straight from ApiClient.fetchFollowing, with the cursor passed on as given,
     * null included.
     */
    override suspend fun invoke(scope: CoroutineScope): List<String> = ApiClient.fetchFollowing(userId, cursor)
}
