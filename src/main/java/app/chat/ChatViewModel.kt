package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.model.DirectMessage
import app.reel.media.VoiceRecorder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Conversations, the open thread and voice notes. */
class ChatViewModel(
    var userId: String,
) : ViewModel() {
    private val _conversations = MutableStateFlow<List<Any>>(emptyList())
    val conversations: StateFlow<List<Any>> = _conversations.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Internal so the extension functions in the other chat files can write it.
     */
    internal val _messages = MutableStateFlow<List<DirectMessage>>(emptyList())
    val messages: StateFlow<List<DirectMessage>> = _messages.asStateFlow()

    private val _isRecording = MutableStateFlow(false)
    val isRecording: StateFlow<Boolean> = _isRecording.asStateFlow()

    internal val _isSending = MutableStateFlow(false)
    val isSending: StateFlow<Boolean> = _isSending.asStateFlow()

    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    var conversationId: String? = null
        private set

    var peerId: String? = null
        private set

    /** Live microphone recording state for the active voice note. */
    var recorder: VoiceRecorder? = null

    /**
     * Only runs cleanup if a recorder exists.
     */
    override fun onCleared() {
        // Release the recorder and delete any unsent recording.
        recorder?.let {
            it.release()
            it.file?.delete()
            // Clearing the reference keeps a later cleanup from deleting the same path again.
            it.file = null
        }
    }

    fun selectConversation(conversationId: String) {
        this.conversationId = conversationId
        // For "dm#alice#bob" with userId "bob", the parts are ["alice", "bob"] and peerId is
        // "alice". It is null when every part equals userId.
        peerId = conversationId.removePrefix("dm#").split("#").firstOrNull { it != userId }
        // Loading and markRead run as separate coroutines, so neither waits for the other and one
        // failing does not cancel the other.
        viewModelScope.launch { loadMessages(conversationId) }
        viewModelScope.launch { markRead(conversationId) }
    }
}
