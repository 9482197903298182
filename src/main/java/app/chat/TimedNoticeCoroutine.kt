/*
 * Sets busyFlag, selects conversationId on the owner and runs a LoadUsersCoroutine through
 * N6.G_2.G with a 4000 ms limit. It clears busyFlag once that call returns.
 */
package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class TimedNoticeCoroutine(
    private val owner: ChatViewModel,
    private val conversationId: String,
    private val busyFlag: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        busyFlag.value = true
        owner.selectConversation(conversationId)
        val loader = LoadUsersCoroutine(owner)
        // Waits at most four seconds for the loader to finish.
        N6.G_2.G(4000L, loader)
        busyFlag.value = false
    }
}
