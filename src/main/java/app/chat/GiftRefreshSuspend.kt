/*
 * Suspends until the loading flow satisfies one check and then another, and returns the value that
 * satisfied the second check.
 */
package app.chat

import kotlinx.coroutines.flow.first

class GiftRefreshSuspend(val viewModel: ChatViewModel) {
    suspend fun run(): Any? {
        val channel = viewModel.isLoading
        val initialCheck = InitialStatePredicate()
        channel.first(initialCheck)
        val finalCheck = FinalStatePredicate()
        return channel.first(finalCheck)
    }
}
