/*
 * Flips whether the current user follows userId: it calls follow or unfollow to match the view
 * model's flag, and only if that call succeeds does it invert the flag and shift the cached
 * follower count by one.
 */
package app.profile

import app.api.ApiClient

class FollowToggler(private val viewModel: ProfileViewModel, private val userId: String) {
    suspend operator fun invoke() {
        val currentlyFollowing = viewModel.isFollowing.value
        runCatching {
            if (currentlyFollowing) ApiClient.unfollowUser(userId) else ApiClient.followUser(userId)
            val delta = if (currentlyFollowing) -1 else 1
            viewModel.isFollowing.value = !currentlyFollowing
            viewModel.profileState.value?.let {
                val updatedCount = it.followerCount + delta
                // Unfollowing with a cached count of 0 gives -1, which is stored as 0.
                val updatedUser = it.copy(followerCount = if(updatedCount < 0) 0 else updatedCount)
                viewModel.profileState.value = updatedUser
            }
        }.onFailure { viewModel.errorMessage.value = it.message }
        viewModel.isLoading.value = false
    }
}
