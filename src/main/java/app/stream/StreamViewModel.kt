/*
 * Holds a live stream screen's state and runs the co-host handshake between host and viewers. In
 * init, the room manager's signal callback is wired to handleSignal, and its message handler is
 * wired to a StreamMessageHandler that posts into the events flow. sendSignal writes signals
 * through ApiClient, and handleSignal applies them by branching on isHost: the host keeps a
 * request list and a per-viewer status map, while a viewer moves its own inviteStatus and isCoHost
 * and then calls joinCoHost. Most actions return early while streamId is null, so it must be set
 * first.
 */
package app.stream

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.livekit.LiveKitManager
import app.core.model.ChatMessage
import app.core.model.ObsIngress
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class StreamViewModel(context: Context) : ViewModel() {
    /**
     * Built from the passed context and disposed in onCleared; every co-host step reads the local
     * identity from it.
     */
    @JvmField val room = LiveKitManager(context)

    /**
     * While null, buildSignal, joinCoHost, sendSignal, refresh and requestJoin do nothing.
     */
    val streamId = MutableStateFlow<String?>(null)
    val streamIdFlow: StateFlow<String?> = streamId.asStateFlow()

    private val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: MutableStateFlow<List<ChatMessage>> = _messages

    private val _errorMessage = MutableStateFlow<String?>(null)
    @JvmField val errorMessage: MutableStateFlow<String?> = _errorMessage

    /**
     * Chooses which branch of handleSignal runs: host bookkeeping or the viewer's own state.
     */
    val isHost = MutableStateFlow(false)

    // ─── Co-host state ────────────────────────────────────────────────────────
    private val _isObsSetup = MutableStateFlow(false)
    val isObsSetup: MutableStateFlow<Boolean> = _isObsSetup

    private val _joinToken = MutableStateFlow<String?>(null)
    val joinToken: StateFlow<String?> = _joinToken.asStateFlow()

    private val _isObsLive = MutableStateFlow(false)
    val isObsLive: MutableStateFlow<Boolean> = _isObsLive

    private val _isCoHost = MutableStateFlow(false)
    val isCoHost: StateFlow<Boolean> = _isCoHost.asStateFlow()

    /**
     * The viewer's own request state: null when there is none, Pending after requestInvite, then
     * Accepted or Declined from host signals.
     */
    private val _inviteStatus = MutableStateFlow<InviteStatus?>(null)
    val inviteStatus: StateFlow<InviteStatus?> = _inviteStatus.asStateFlow()

    private val _pendingInviterName = MutableStateFlow<String?>(null)
    /**
     * While non-null, further pending_invite signals are ignored; it holds an empty string while
     * the inviter's name is still being fetched.
     */
    val pendingInviterName: MutableStateFlow<String?> = _pendingInviterName

    private val _cohostRequests = MutableStateFlow<List<CohostRequest>>(emptyList())
    /**
     * Host-side list with at most one entry per userId, because handleSignal skips duplicates.
     */
    val cohostRequests: MutableStateFlow<List<CohostRequest>> = _cohostRequests

    private val _cohostRequestStatuses = MutableStateFlow<Map<String, String>>(emptyMap())
    /**
     * Host-side map from viewer id to "accepted" or "declined"; an "accepted" entry blocks new
     * requests from that viewer until "cleared" removes it.
     */
    val cohostRequestStatuses: MutableStateFlow<Map<String, String>> = _cohostRequestStatuses

    /**
     * With no replay, events emitted while nothing collects are lost; the buffer of 32 lets
     * emitters run that far ahead of a slow collector.
     */
    private val _events =
        MutableSharedFlow<StreamEvent>(extraBufferCapacity = 32)
    val events: MutableSharedFlow<StreamEvent> = _events

    /**
     * Read by pending_invite to name the inviter and by startHostLeaveWatch, which returns without
     * it.
     */
    var hostUserId: String? = null

    init {
        // Signals are keyed by the viewer's id (userId), while from names whoever wrote them.
        room.onSignal = { userId, signal, from -> handleSignal(userId, signal, from) }
        room.messageHandler = StreamMessageHandler(_events)
    }

    /** Builds the JSON payload of a co-host signal for the current stream, or null without a stream. */
    fun buildSignal(userId: String, signal: String): String? {
        val id = streamId.value ?: return null
        return buildJsonObject {
            put("t", "cohost")
            put("streamId", id)
            put("userId", userId)
            put("signal", signal)
            // Falls back to an empty writer; the host treats an empty from like the viewer itself
            // when recording a decline.
            put("from", room.localIdentity() ?: "")
        }.toString()
    }

    /** Fetches a publish token and promotes the local participant, reconnecting if promotion in place fails. */
    suspend fun joinCoHost() {
        val id = streamId.value ?: return
        // On failure, resets isCoHost and inviteStatus so the viewer can ask again, and surfaces
        // the error.
        runCatching { ApiClient.fetchCohostToken(id) }
            .onSuccess { result ->
                if (!room.startPublishing()) {
                    Log.w("AppStream", "in-place promote failed; reconnecting with publish token")
                    room.connect(result.livekitUrl, result.token, cameraEnabled = true, microphoneEnabled = true)
                }
            }
            .onFailure { e ->
                Log.e("AppStream", "cohost token failed", e)
                _isCoHost.value = false
                _inviteStatus.value = null
                _errorMessage.value = e.message ?: "Couldn't join as co-host."
            }
    }

    // ─── Co-host actions ──────────────────────────────────────────────────────

    fun requestInvite() {
        // Acts as a toggle: Pending cancels locally and on the server; any other status, including
        // Declined, sends a new request addressed to the viewer's own id.
        if (_isCoHost.value) return
        val selfId = room.localIdentity() ?: return
        when (_inviteStatus.value) {
            InviteStatus.Pending -> {
                _inviteStatus.value = null
                // inviteStatus is already cleared here even if there is no stream to clear on the
                // server.
                val id = streamId.value ?: return
                viewModelScope.launch { runCatching { ApiClient.clearCohostSignal(id, selfId) } }
            }
            else -> {
                _inviteStatus.value = InviteStatus.Pending
                sendSignal(selfId, "pending_request")
            }
        }
    }

    fun requestJoin() {
        // The id is captured before the coroutine starts, so a later change does not redirect the
        // join.
        val id = streamId.value
        viewModelScope.launch {
            if (id != null) {
                runStreamJoin(this@StreamViewModel, id)
            }
        }
    }

    fun endCoHost() {
        // The flags are reset before stopPublishing runs, so the UI updates at once;
        // stopPublishing failures are swallowed.
        if (!_isCoHost.value) return
        _isCoHost.value = false
        _inviteStatus.value = null
        viewModelScope.launch {
            runCatching { stopPublishing(this@StreamViewModel) }
        }
    }

    fun sendSignal(toUserId: String, kind: String) {
        val id = streamId.value ?: return
        viewModelScope.launch {
            try {
                // Failures are only logged; inviteStatus is not rolled back.
                ApiClient.sendCohostSignal(id, toUserId, kind)
            } catch (e: Exception) {
                Log.e("AppStream", "Failed to write co-host signal $kind for $toUserId", e)
            }
        }
    }

    fun removeRequest(userId: String) {
        _cohostRequests.value = _cohostRequests.value.filter { it.userId != userId }
    }

    /**
     * Applies a co-host signal. The host tracks viewers' requests; a viewer only reacts
     * to signals addressed to itself that it did not send.
     */
    fun handleSignal(fromUserId: String, signal: String, from: String) {
        // Without a local identity, every signal is ignored.
        val self = room.localIdentity() ?: return
        if (isHost.value) {
            when (signal) {
                "pending_request" -> {
                    if (_cohostRequests.value.any { it.userId == fromUserId }) return
                    // Repeated requests and requests from already accepted viewers add nothing.
                    if (_cohostRequestStatuses.value[fromUserId] == "accepted") return

                    val viewerName = room.remoteParticipantsFlow.value.firstOrNull { it.identity == fromUserId }?.name
                    val displayName = viewerName.orEmpty()

                    // An unnamed participant first shows as "Viewer"; the profile fetch below then
                    // replaces it, e.g. "  viewer42 " becomes "viewer42".
                    _cohostRequests.value = _cohostRequests.value + CohostRequest(
                        userId = fromUserId,
                        displayName = if (displayName.isEmpty()) "Viewer" else displayName
                    )

                    if (displayName.isEmpty()) {
                        viewModelScope.launch {
                            runCatching { ApiClient.fetchUser(fromUserId).displayName }
                                .onSuccess { name ->
                                    val trimmed = name?.trim()
                                    if (!trimmed.isNullOrEmpty()) {
                                        // Only the matching entry is rewritten, so a request
                                        // removed before the fetch returns is not added again.
                                        _cohostRequests.value = _cohostRequests.value.map {
                                            if (it.userId == fromUserId) {
                                                CohostRequest(userId = it.userId, displayName = trimmed)
                                            } else {
                                                it
                                            }
                                        }
                                    }
                                }
                        }
                    }
                }
                "accepted" -> {
                    _cohostRequestStatuses.value = _cohostRequestStatuses.value + (fromUserId to "accepted")
                    removeRequest(fromUserId)
                }
                "declined" -> {
                    // A decline is recorded only when the viewer wrote it or the writer is
                    // unknown.
                    if (from == fromUserId || from.isEmpty()) {
                        _cohostRequestStatuses.value = _cohostRequestStatuses.value + (fromUserId to "declined")
                    }
                }
                "cleared" -> {
                    removeRequest(fromUserId)
                    _cohostRequestStatuses.value = _cohostRequestStatuses.value - fromUserId
                }
            }
        } else if (fromUserId == self) {
            when (signal) {
                "accepted" -> {
                    // Only the first accept promotes; later accepts while co-hosting are ignored.
                    if (!_isCoHost.value && from != self) {
                        _inviteStatus.value = InviteStatus.Accepted
                        _isCoHost.value = true
                        viewModelScope.launch { joinCoHost() }
                    }
                }
                "declined" -> {
                    // Only a Pending request can become Declined.
                    if (from != self && _inviteStatus.value == InviteStatus.Pending) {
                        _inviteStatus.value = InviteStatus.Declined
                    }
                }
                "cleared" -> {
                    if (from != self) {
                        endCoHost()
                    }
                }
                "pending_invite" -> {
                    if (!_isCoHost.value && _pendingInviterName.value == null) {
                        // The inviter is taken from hostUserId, not from the signal.
                        val inviterId = hostUserId
                        val inviterName = room.remoteParticipantsFlow.value
                            .firstOrNull { it.identity == inviterId }?.name.orEmpty()
                        _pendingInviterName.value = inviterName
                        // A fetch that returns null resets the name to null, so a later invite can
                        // be shown again.
                        if (inviterName.isEmpty() && inviterId != null) {
                            viewModelScope.launch {
                                runCatching { ApiClient.fetchUser(inviterId).displayName }
                                    .onSuccess { name ->
                                        _pendingInviterName.value = name?.trim()
                                    }
                            }
                        }
                    }
                }
            }
        }
    }

    /** The host's display name shown to viewers; loadHostProfile replaces it once it is set. */
    val hostName = MutableStateFlow<String?>(null)

    /** The OBS server URL and stream key of the stream being set up. */
    val ingressResponse = MutableStateFlow<ObsIngress?>(null)

    /** Reloads the stream's chat once; failures reach the caller. */
    suspend fun refresh() {
        val id = streamId.value ?: return
        // Replaces the whole list with the fetched messages rather than merging them.
        messages.value = ApiClient.fetchStreamMessages(id, 30)
    }

    /** Starts the co-host signal poll (every 3 s until the stream id is cleared). */
    fun startSignalPoll() {
        // Each call launches a separate poll.
        viewModelScope.launch { pollSignals(this@StreamViewModel) }
    }

    /** A viewer's auto-leave watcher: once the host (hostUserId) has been in the room and has left it, the viewer leaves too. */
    fun startHostLeaveWatch() {
        val hostId = hostUserId
        if (isHost.value || hostId == null) return
        viewModelScope.launch {
            // The host must appear first, so a viewer who joins before the host does not leave at
            // once.
            room.remoteParticipantsFlow.first { members -> members.any { it.identity == hostId } }
            // A null room does not count as the host leaving; the check runs only when the
            // participant list emits.
            room.remoteParticipantsFlow.first { members -> room.room != null && members.none { it.identity == hostId } }
            errorMessage.value = "This live stream has ended."
            // Cleanup receives the stream id as it is at this moment.
            StreamCleanupJob(this@StreamViewModel, streamId.value).run()
        }
    }

    /** Ends the stream as host, or leaves it as viewer. */
    fun endStream() {
        // Passes the current stream id; StreamCleanupJob decides between host and viewer handling.
        viewModelScope.launch { StreamCleanupJob(this@StreamViewModel, streamId.value).run() }
    }

    override fun onCleared() {
        // Releases the room connection when the ViewModel is destroyed.
        room.dispose()
    }

    companion object {
        /** Compile-only: the static form the lowered continuation class (ResultContinuation) calls; jobs use joinCoHost(). */
        @JvmStatic fun joinCoHost(owner: StreamViewModel, continuation: v6.c_2): Any? = null
    }
}
