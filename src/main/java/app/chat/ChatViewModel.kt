package app.chat

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.core.model.Conversation
import app.core.model.DirectMessage
import app.core.model.User
import app.reel.media.VoiceRecorder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Conversations, the open thread and voice notes. */
class ChatViewModel(
    var userId: String,
) : ViewModel() {
    internal val _conversations = MutableStateFlow<List<Conversation>>(emptyList())
    val conversations: StateFlow<List<Conversation>> = _conversations.asStateFlow()

    internal val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Internal so the extension functions in the other chat files can write it.
     */
    internal val _messages = MutableStateFlow<List<DirectMessage>>(emptyList())
    val messages: StateFlow<List<DirectMessage>> = _messages.asStateFlow()

    internal val _isRecording = MutableStateFlow(false)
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
        viewModelScope.launch { MarkReadRequest(conversationId).send(this) }
    }

    /** No conversation is open any more (its screen has gone), so refreshes leave it alone. */
    fun closeConversation() {
        conversationId = null
        peerId = null
    }

    /** Binds the model to the signed-in user. */
    fun connect(userId: String?) {
        if (userId != null) this.userId = userId
    }

    suspend fun loadInbox() = ConversationLoader(this).load(viewModelScope)

    /** People to message: the first users the server lists, without the signed-in user; empty on failure. */
    suspend fun loadSuggestedUsers(): List<User> =
        runCatching { ApiClient.fetchUsers(50) }.getOrDefault(emptyList()).filter { it.id != userId }

    suspend fun loadMyAvatarUrl(): String? = runCatching { ApiClient.fetchUser(userId).avatarURL }.getOrNull()

    /** Sends a text message to the selected conversation. */
    fun sendMessage(text: String) {
        val id = conversationId ?: return
        val peer = peerId ?: return
        viewModelScope.launch { sendMessage(id, peer, text) }
    }

    fun startVoiceRecording(context: Context) {
        val voice = VoiceRecorder()
        if (voice.start(context)) {
            recorder = voice
            _isRecording.value = true
        } else {
            _error.value = "Couldn't start recording \u2014 check the microphone permission."
        }
    }

    /** Stops the running recording and sends it to the selected conversation as a voice note. */
    fun stopVoiceRecordingAndSend() {
        val voice = recorder ?: return
        val id = conversationId ?: return
        val peer = peerId ?: return
        // Detached first, so the screen leaves recording mode even if stopping fails.
        recorder = null
        _isRecording.value = false
        val recording = voice.stop()
        if (recording == null) {
            _error.value = "That recording was too short."
        } else {
            viewModelScope.launch { sendVoiceNote(recording.first, id, peer, recording.second) }
        }
    }
}
