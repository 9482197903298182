/*
 * Sends an unlike when liked is true, otherwise a like; on failure it reverses the optimistic
 * local change to likedReelIds and likeCount, then rebuilds the feed.
 */
package app.feed

import app.api.ApiClient

suspend fun toggleLike(
    liked: Boolean,
    postId: String,
    viewModel: ReelsViewModel
) {
    runCatching {
        if (liked) ApiClient.unlikeReel(postId)
        else ApiClient.likeReel(postId)
    }.onFailure {
        // Roll back the local like state when the request fails
        viewModel.likedReelIds.value = if (liked) {
            viewModel.likedReelIds.value + postId
        } else {
            viewModel.likedReelIds.value - postId
        }
        viewModel.reels.value = viewModel.reels.value.map { reel ->
            if (reel.id == postId) {
                // A failed unlike of a reel showing 4 likes restores 5, and the count never drops
                // below zero.
                reel.copy(
                    likeCount = (reel.likeCount + if (liked) 1 else -1).coerceAtLeast(0)
                )
            } else {
                reel
            }
        }
        viewModel.rebuildFeed()
    }
}
