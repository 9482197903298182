// Compile-only stand-in for app parts that only lowered code names (app/reel/media/ActionRunner.kt, called by nothing).
package app.reel.player

import androidx.lifecycle.ViewModel
import app.core.model.Reel
import kotlinx.coroutines.CoroutineScope

class PlayerViewModel : ViewModel()

class PlayerReelTask(reel: Reel, viewModel: PlayerViewModel, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
