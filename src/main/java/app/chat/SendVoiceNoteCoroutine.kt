/*
 * Uploads a recorded voice file, then sends a voice message that carries the returned URL and
 * duration, and appends it to the thread.
 */
package app.chat

import android.util.Log
import app.api.ApiClient
import app.reel.media.VoiceRecorder
import java.io.File

suspend fun ChatViewModel.sendVoiceNote(
    file: File,
    conversationId: String,
    peerId: String,
    duration: Double,
) {
    _isSending.value = true
    val url = VoiceRecorder.uploader.upload(file, conversationId)
    // A null URL means the upload failed, and then no message is sent.
    if (url == null) {
        _error.value = "Couldn't upload the voice note."
    } else {
        try {
            val message = ApiClient.sendMessage(
                conversationId = conversationId,
                recipientId = peerId,
                content = "🎤 Voice message",
                messageType = "voice",
                mediaURL = url,
                mediaDuration = duration,
            )
            _messages.value = _messages.value + message
        } catch (e: Throwable) {
            Log.e("AcmeChat", "voice send failed", e)
            _error.value = e.message
        }
    }
    // The local file is deleted whether the upload and send succeeded or not.
    file.delete()
    _isSending.value = false
}
