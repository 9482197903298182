package app.profile

import app.core.model.Reel
import app.net.HttpApi
import kotlinx.coroutines.CoroutineScope

// Deletes the reel on the server and drops it from the profile list on success.
internal class DeleteReelAction(
    private val reel: Reel,
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            HttpApi.delete("/reels/" + reel.id)
        }.onSuccess {
            // Filters by id, so every entry with this id is dropped. On failure the list stays as
            // it is and the exception message, which may be null, goes to error.
            viewModel.reels.value = viewModel.reels.value.filter { it.id != reel.id }
        }.onFailure { e ->
            viewModel.error.value = e.message
        }
    }
}
