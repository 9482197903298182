/*
 * Wraps the owner's messages in TransformedFlow with argument 2 and returns the result of Q6.U_2.l
 * on it.
 */
package app.chat

import flows.TransformedFlow
import kotlinx.coroutines.CoroutineScope

class LoadUsersCoroutine(
    private val owner: ChatViewModel,
) : suspend (CoroutineScope) -> Any? {

    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        val messages = owner.messages
        val transformed = TransformedFlow(messages, 2)
        return Q6.U_2.l(transformed)
    }
}
