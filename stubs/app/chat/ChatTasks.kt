// Compile-only stand-in for app parts that only unreachable lowered code names (no file declares them).
@file:Suppress("UNUSED_PARAMETER")

package app.chat

import kotlinx.coroutines.CoroutineScope
import android.media.MediaPlayer

class SendTextMessageTask(vararg args: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

class SendVoiceMessageTask(vararg args: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

class PlaybackPreparedListener(vararg args: Any?) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {}
}

class PlaybackCompletionListener(vararg args: Any?) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {}
}
