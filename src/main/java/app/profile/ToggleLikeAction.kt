package app.profile

import app.api.ApiClient
import app.core.model.Reel
import kotlinx.coroutines.CoroutineScope

// Likes or unlikes the reel, then flips its like state and count in the profile list.
internal class ToggleLikeAction(
    private val reel: Reel,
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // The request is chosen from the reel as captured here, which can differ from the list
            // entry by the time the call returns.
            if (reel.isLiked) {
                ApiClient.unlikeReel(reel.id)
            } else {
                ApiClient.likeReel(reel.id)
            }
        }.onSuccess {
            viewModel.reels.value = viewModel.reels.value.map { item ->
                // Flips only an entry still in the state the request was chosen from, so a second
                // tap's request doesn't flip it back.
                if (item.id == reel.id && item.isLiked == reel.isLiked) {
                    // The clamp keeps an unlike at a count of 0 at 0 instead of -1.
                    var count = item.likeCount + (if (item.isLiked) -1 else 1)
                    if (count < 0) {
                        count = 0
                    }
                    item.copy(likeCount = count, isLiked = !item.isLiked)
                } else {
                    item
                }
            }
        }.onFailure { e ->
            viewModel.error.value = e.message
        }
    }
}
