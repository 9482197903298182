/*
 * One pager page of a profile's reel viewer, wrapping ReelCard. A like runs through the profile's
 * view model, and then the page copies the view model's reels into the viewer's list.
 */
package app.profile

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import app.core.model.Reel
import app.feed.ReelCard
import kotlinx.coroutines.launch

/**
 * One page of a profile's reel viewer: the reel plays while its page is current and no reel is
 * selected; the like button likes it through the profile, the comments button selects it.
 */
@Composable
fun ReelPage(
    page: Int,
    pagerState: PagerState,
    viewModel: ProfileViewModel,
    userId: String,
    reels: MutableState<List<Reel>>,
    selectedReel: MutableState<Reel?>,
) {
    // page must be a valid index into the viewer's current list.
    val reel = reels.value[page]
    val scope = rememberCoroutineScope()
    val onLike = {
        scope.launch {
            ToggleLikeAction(reel, viewModel)(this)
            // Copying back after the toggle lets the card show the view model's liked state.
            reels.value = viewModel.reels.value
        }
        Unit
    }
    ReelCard(reel, page == pagerState.currentPage && selectedReel.value == null, reel.isLiked, onLike, { selectedReel.value = reel }, myId = userId)
}
