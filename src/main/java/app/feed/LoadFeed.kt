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
        // For example, with a 5000 ms delay and 6000 ms since the last success, live streams are fetched
        // again.
        val shouldFetchStreams = forceRefresh ||
            System.currentTimeMillis() - viewModel.lastUpdateTime > viewModel.liveStreamsMaxAgeMs
        // All four requests start before any await, so they run at the same time.
        val liveStreams = scope.async { loadLiveStreams(shouldFetchStreams) }
        val reelsPage = scope.async { loadReelsPage() }
        val blockedUsers = scope.async { loadBlockedUsers() }
        val likedReels = scope.async { loadLikedReels() }

        // A failure only logs, so the old live streams and lastUpdateTime stay as they were.
        liveStreams.await()?.fold(
            onSuccess = {
                viewModel.liveStreams.value = it
                viewModel.lastUpdateTime = System.currentTimeMillis()
            },
            onFailure = {
                Log.w("AcmeFeed", "live streams failed", it)
            }
        )
        // Only a reels failure sets errorMessage.
        reelsPage.await().fold(
            onSuccess = { viewModel.reels.value = it.reels },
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
