/*
 * Fetches the accounts userId follows, then applies the set or the error only if renderToken still
 * equals viewModel.loadToken.
 */
package app.feed

import app.api.ApiClient

suspend fun loadFollowing(
    userId: String,
    renderToken: Int,
    viewModel: ReelsViewModel
) {
    runCatching { ApiClient.fetchFollowing(userId) }
        .onSuccess { following ->
            if (renderToken == viewModel.loadToken) {
                // A response for an older token changes nothing.
                viewModel.followedUserIds.value = following.toSet()
                viewModel.rebuildFeed()
            }
        }
        .onFailure { error ->
            if (renderToken == viewModel.loadToken) {
                viewModel.errorMessage.value = error.message ?: "Could not load following."
            }
        }
}
