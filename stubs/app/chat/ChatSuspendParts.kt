// Compile-only stand-in for app parts that only unreachable chat code (GiftPollingSuspend, GiftRefreshSuspend) names.
package app.chat

import app.reel.media.VoiceRecorder

class ViewModelRefreshSuspend(val viewModel: ChatViewModel) {
    suspend fun run() {}
}

class InitialStatePredicate
class FinalStatePredicate

@Suppress("UNUSED_PARAMETER")
suspend fun VoiceRecorder?.first(check: Any): Any? = null
