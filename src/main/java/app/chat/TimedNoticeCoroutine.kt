package app.chat

import T.X_2

class TimedNoticeCoroutine(
    private val owner: ChatViewModel,
    private val conversationId: String,
    private val busyFlag: X_2<Boolean>,
) : suspend (N6.E_2) -> Unit {

    override suspend operator fun invoke(scope: N6.E_2) {
        // busyFlag is set before selectConversation and cleared only after the wait returns, so it
        // covers both steps.
        busyFlag.setValue(true)
        owner.selectConversation(conversationId)
        val loader = LoadUsersCoroutine(owner)
        // Waits at most four seconds for the loader to finish.
        N6.G_2.G(4000L, loader)
        busyFlag.setValue(false)
    }
}
