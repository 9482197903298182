package app.feed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun loadFeed(
    scope: CoroutineScope,
    viewModel: ReelsViewModel,
    forceRefresh: Boolean
) {
    viewModel.isLoading.value = true
    viewModel.errorMessage.value = null
    try {
        // For example, with a 5000 ms delay and 6000 ms since the last success, videos are fetched
        // again.
        val shouldFetchVideos = forceRefresh ||
            System.currentTimeMillis() - viewModel.lastUpdateTime > viewModel.autoAdvanceDelayMs
        // All four requests start before any await, so they run at the same time.
        val videos = scope.async { loadLiveStreams(shouldFetchVideos) }
        val reelsPage = scope.async { loadReelsPage() }
        val blockedUsers = scope.async { loadLiveStreamList() }
        val likedReels = scope.async { loadReelsList() }

        // A failure only logs, so the old videos and lastUpdateTime stay as they were.
        videos.await()?.fold(
            onSuccess = {
                viewModel.videos.value = it
                viewModel.lastUpdateTime = System.currentTimeMillis()
            },
            onFailure = {
                Log.w("AcmeFeed", "live streams failed", it)
            }
        )
        // Only a reels failure sets errorMessage.
        reelsPage.await().fold(
            onSuccess = { viewModel.comments.value = it.reels },
            onFailure = {
                Log.e("AcmeFeed", "reels feed failed", it)
                viewModel.errorMessage.value = it.message ?: "Couldn't load the feed."
            }
        )
        // A failed blocked-users request keeps the known blocked users out and shows the error.
        blockedUsers.await()?.let { viewModel.blockedUserIds.value = it.toSet() }
            ?: run { viewModel.errorMessage.value = "Couldn't load your blocked users." }
        viewModel.likedReelIds.value = likedReels.await().toSet()

        viewModel.rebuildFeed()
    } finally {
        // Runs even if an await throws, so the loading flag is always cleared.
        viewModel.isLoading.value = false
    }
}
