/*
 * Renders the home feed as a full-screen vertical pager inside pull-to-refresh, or an empty-state
 * message when the list is empty. The feed items, the refresh and mute flags and screen visibility
 * arrive as Compose state owned by the caller, so any change to them recomposes this function.
 * isRefreshing is only read here; pulling just calls onRefresh, and the caller must set the flag.
 * Each time the current page changes, the upcoming reel video URLs and the next item's thumbnail
 * are handed to PreloadFeedMedia.
 */
package app.feed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.media.PreloadFeedMedia

/** Shows the feed in a vertical pager, or a placeholder when there is nothing to show. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedPager(
    pagerState: PagerState,
    feedItems: State<List<FeedItem>>,
    isRefreshing: MutableState<Boolean>,
    viewModel: ProfileViewModel,
    myId: String,
    onAction: (FeedItem) -> Unit,
    isMuted: MutableState<Boolean>,
    isScreenVisible: State<Boolean>,
    onRefresh: () -> Unit,
) {
    // Both the pager and the placeholder sit inside the pull-to-refresh box, so an empty feed can
    // still be refreshed by pulling.
    PullToRefreshBox(
        isRefreshing = isRefreshing.value,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        // An empty list shows the placeholder instead of a pager with no pages.
        if (feedItems.value.isNotEmpty()) {
            // Each page index goes to FeedPage together with the shared pager, feed, mute and
            // visibility state. The number of pages comes from pagerState, not from the list, so
            // the two must be kept in step.
            VerticalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { page ->
                FeedPage(page, pagerState, viewModel, myId, onAction, feedItems, isMuted, isScreenVisible)
            }

            // Preload the videos of the next two pages and the thumbnail of the next one
            val preloadUrls =
                (1..2).mapNotNull { offset ->
                    (feedItems.value.getOrNull(pagerState.currentPage + offset) as? ReelItem)
                        ?.reel
                        ?.videoURL
                        ?.takeIf { !it.isBlank() }
                }
            // Only the next page's thumbnail is taken. It is null past the end of the list or for
            // other item types.
            val thumbnailUrl =
                when (val next = feedItems.value.getOrNull(pagerState.currentPage + 1)) {
                    is ReelItem -> next.reel.thumbnailURL
                    is StreamItem -> next.stream.thumbnailURL
                    else -> null
                }
            // Reading currentPage here means the targets change whenever the page changes. On page
            // 3 of 5, the videos of pages 4 and 5 are preloaded. On the last page, the URL list is
            // empty and the thumbnail is null.
            PreloadFeedMedia(preloadUrls, thumbnailUrl)
        } else {
            // The placeholder receives the current refresh flag, so it recomposes when a refresh
            // starts or ends while the feed is empty.
            EmptyVideosMessage(isRefreshing.value)
        }
    }
}
