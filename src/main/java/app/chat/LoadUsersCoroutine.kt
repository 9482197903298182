package app.chat

import flows.TransformedFlow

class LoadUsersCoroutine(
    private val owner: ChatViewModel,
) : suspend (N6.E_2) -> Any? {

    /**
     * Reads owner.messages on each call, not at construction.
     */
    override suspend operator fun invoke(scope: N6.E_2): Any? {
        val messages = owner.messages
        val transformed = TransformedFlow(messages, 2)
        return Q6.U_2.l(transformed)
    }
}
