package app.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.model.Reel
import app.core.model.StreamItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReelsViewModel : ViewModel() {
    val liveStreams = MutableStateFlow<List<StreamItem>>(emptyList())
    val reels = MutableStateFlow<List<Reel>>(emptyList())
    val blockedUserIds = MutableStateFlow<Set<String>>(emptySet())
    val followedUserIds = MutableStateFlow<Set<String>>(emptySet())
    val likedReelIds = MutableStateFlow<Set<String>>(emptySet())
    val feedTab = MutableStateFlow(FeedTab.FOR_YOU)
    val currentTab: StateFlow<FeedTab> = feedTab.asStateFlow()
    val isLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = isLoading.asStateFlow()
    val errorMessage = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = errorMessage.asStateFlow()
    val feedItems = MutableStateFlow<List<CatalogItem>>(emptyList())
    val feed: StateFlow<List<CatalogItem>> = feedItems.asStateFlow()
    val likedReels: StateFlow<Set<String>> = likedReelIds.asStateFlow()
    var followingUserId: String? = null
    var loadToken: Int = 0
    var lastUpdateTime: Long = 0L

    /**
     * Property initializers and init blocks run in textual order.
     */
    init {
        viewModelScope.launch { loadFeed(this, this@ReelsViewModel, forceRefresh = false) }
    }

    val liveStreamsMaxAgeMs: Long = 20_000L

    init {
        viewModelScope.launch { collectBlockEvents(this@ReelsViewModel) }
    }

    fun onCommentAdded(reelId: String) {
        reels.value = reels.value.map { reel ->
            if (reel.id == reelId) reel.copy(commentCount = reel.commentCount + 1) else reel
        }
        rebuildFeed()
    }

    /** A user blocked (or unblocked) elsewhere leaves (or rejoins) the feed. */
    fun applyBlockEvent(event: Pair<String, Boolean>) {
        blockedUserIds.value = if (event.second) blockedUserIds.value + event.first else blockedUserIds.value - event.first
        rebuildFeed()
    }

    fun refresh(forceRefresh: Boolean) {
        // Re-selecting the same user keeps the followed ids but bumps the token and reloads them.
        if (forceRefresh) {
            selectFollowingOf(followingUserId)
        }
        viewModelScope.launch { loadFeed(this, this@ReelsViewModel, forceRefresh = forceRefresh) }
    }

    fun selectFollowingOf(userId: String?) {
        // Followed ids belong to the previous user, so they are cleared and the feed rebuilt
        // before the new load starts.
        if (followingUserId != userId) {
            followedUserIds.value = emptySet()
            rebuildFeed()
        }
        followingUserId = userId
        // Newer requests invalidate results of older ones.
        val token = ++loadToken
        // The token is still bumped for null, so any in-flight load for the previous user is
        // invalidated.
        if (userId == null) return

        viewModelScope.launch {
            loadFollowing(userId, token, this@ReelsViewModel)
        }
    }

    fun toggleLike(reelId: String) {
        // The UI is updated before the request (the top-level toggleLike) runs, and the request
        // receives the state from before the toggle.
        val isLiked = likedReelIds.value.contains(reelId)
        likedReelIds.value = if (isLiked) likedReelIds.value - reelId else likedReelIds.value + reelId
        reels.value = reels.value.map { reel ->
            if (reel.id == reelId) {
                val delta = if (isLiked) -1 else 1
                // Clamped so a stale count of 0 never goes negative on unlike.
                reel.copy(likeCount = (reel.likeCount + delta).coerceAtLeast(0))
            } else reel
        }
        rebuildFeed()
        viewModelScope.launch {
            toggleLike(isLiked, reelId, this@ReelsViewModel)
        }
    }

    fun rebuildFeed() {
        val blocked = blockedUserIds.value
        // Blocked users are removed first, so the Following tab can never show a blocked user even
        // if they are followed.
        var visibleStreams = liveStreams.value.filterNot { it.userId in blocked }
        var visibleReels = reels.value.filterNot { it.userId in blocked }

        if (feedTab.value == FeedTab.FOLLOWING) {
            val followed = followedUserIds.value
            visibleStreams = visibleStreams.filter { it.userId in followed }
            visibleReels = visibleReels.filter { it.userId in followed }
        }

        // The Live tab shows only stream items; reels are dropped entirely.
        if (feedTab.value == FeedTab.LIVE) {
            feedItems.value = visibleStreams.map { CatalogItem.StreamItem(it) }
            return
        }

        // Interleave stream items and reels by position.
        val total = maxOf(visibleStreams.size, visibleReels.size)
        // Alternates one stream item, then one reel, per index; with 3 stream items and 1 reel the
        // order is S0, R0, S1, S2.
        feedItems.value = buildList {
            for (index in 0 until total) {
                visibleStreams.getOrNull(index)?.let { add(CatalogItem.StreamItem(it)) }
                visibleReels.getOrNull(index)?.let { add(CatalogItem.ReelItem(it)) }
            }
        }
    }
}
