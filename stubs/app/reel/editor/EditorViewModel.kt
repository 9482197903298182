// Compile-only stand-in for app parts that only lowered code names (app/reel/media/ActionRunner.kt, called by nothing).
package app.reel.editor

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

class EditorViewModel : ViewModel()

class EditorTask(viewModel: EditorViewModel, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
