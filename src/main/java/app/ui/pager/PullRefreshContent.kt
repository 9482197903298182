/*
 * Shows reels in a full-screen vertical pager and preloads media ahead of the current page. Each
 * page renders a videoCard driven by the shared refresh, comments and liked-set state. Scrolling
 * is locked while a refresh runs.
 */
package app.ui.pager

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.core.model.Reel
import app.feed.ReelsViewModel
import app.feed.videoCard
import app.media.PreloadImages

@Composable
fun PullRefreshContent(
    pagerState: PagerState,
    videos: List<Reel>,
    isRefreshing: MutableState<Boolean>,
    viewModel: ReelsViewModel,
    commentsReel: MutableState<Reel?>,
    likedIds: State<Set<String>>
) {
    VerticalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = !isRefreshing.value
    ) { page ->
        videos.getOrNull(page)?.let { video ->
            val isActive = pagerState.currentPage == page && commentsReel.value == null
            videoCard(
                video = video,
                isActive = isActive,
                isLiked = likedIds.value.contains(video.id),
                onLike = remember(viewModel, video) {
                    { viewModel.toggleLike(video.id) }
                },
                onComments = remember(video) {
                    { commentsReel.value = video }
                },
                isRefreshing = isRefreshing.value
            )
        }
    }
    // Preload the next two pages' videos and the next page's thumbnail
    PreloadImages(
        urls = listOf(1, 2).mapNotNull { offset ->
            videos.getOrNull(pagerState.currentPage + offset)?.videoURL
                ?.takeIf { it.isNotBlank() }
        },
        nextThumbnailUrl = videos.getOrNull(pagerState.currentPage + 1)?.thumbnailURL
    )
}
