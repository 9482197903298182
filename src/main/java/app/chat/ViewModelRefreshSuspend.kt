/*
 * Refreshes the chat in a fixed order: the inbox first, then the selected conversation, which is
 * reloaded only when one is set.
 */
package app.chat

/** One refresh of the chat: the conversations, then the open conversation's messages, which marks them read. */
class ViewModelRefreshSuspend(val viewModel: ChatViewModel) {
    suspend fun run() {
        viewModel.loadInbox()
        viewModel.conversationId?.let { viewModel.selectConversation(it) }
    }
}
