// Compile-only stand-in for app parts that only unreachable lowered code names (no file declares them).
@file:Suppress("UNUSED_PARAMETER")

package app.ui

import kotlinx.coroutines.CoroutineScope
import app.core.model.DirectMessage

class DeleteMessageTask(vararg args: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

open class ChatItem

class MessageItem(val message: DirectMessage) : ChatItem()

class StateActions(vararg args: Any?)
