// Compile-only stand-in for app parts that only lowered code names (app/reel/media/ActionRunner.kt, called by nothing).
package app.reel.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

class ChatViewModel : ViewModel() {
    val threadId: MutableState<String?> = mutableStateOf(null)
    fun reset() {}
}

class SendMessageTask(viewModel: ChatViewModel, threadId: String, text: String, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
