/*
 * Runs a one-to-one call. When a CallSession is constructed, its watch coroutine starts or answers
 * the call on the server, connects the LiveKit room, waits up to RING_TIMEOUT_MS for the peer to
 * join and then for the peer to leave, and ends the call. The sessions map keeps at most one
 * session per signed-in user id. That is how a call outlives CallScreen leaving composition and is
 * found again when the screen is composed with the same arguments. CallScreen draws the room's
 * state flows and watches the session's ended flag to drop the session from the map and call
 * onEnd.
 */
package call.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.CloseFullscreen
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.ApiClient
import app.calls.CallButton
import app.calls.callToggle
import app.chat.Avatar
import app.core.model.User
import app.cylara.renderVideoTrack
import app.livekit.LiveKitManager
import app.ui.theme.AppColors
import app.ui.theme.DestructiveColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import pip.PipController

/** The server counts a call that rings longer than this as missed. */
const val RING_TIMEOUT_MS = 60_000L

/**
 * One 1:1 call: it starts the call with [peerId] (or answers call [answering]) and joins its LiveKit room with the
 * microphone, and the camera for a video call. It outlives CallScreen, so a minimised call goes on.
 */
class CallSession(context: Context, val peerId: String, val callType: String, val answering: String?) {
    /**
     * Built with whatever context it is given; CallScreen passes the application context, so a
     * session kept in the map doesn't hold on to an activity.
     */
    val live = LiveKitManager(context)
    /** The call's id on the server, once known. */
    var callId: String? = answering
        private set
    /**
     * Flips to true once, in end(), and never back; CallScreen collects it to learn that the call
     * is over.
     */
    val ended = MutableStateFlow(false)
    /**
     * The scope itself is never cancelled, and end() cancels only watch, so the status update
     * launched in end() can still run after watch stops. Main dispatching keeps callId, live.error
     * and end() on the thread the composable reads them from.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Launched in a property initializer, so constructing a CallSession starts or answers the call
     * at once. Initializers run in order, so live, callId, ended and scope already exist here.
     */
    private val watch = scope.launch {
        try {
            // A null answering id means the user is calling out; otherwise the call with that id
            // is answered.
            val join = if (answering == null) ApiClient.startCall(peerId, callType) else ApiClient.answerCall(answering)
            // If the server gives no callId, an answered call keeps the id it was opened with and
            // an outgoing one stays null.
            callId = join.callId ?: answering
            // The camera is requested only for video calls.
            live.connect(join.livekitUrl, join.token, callType == "video", true)
        } catch (e: Exception) {
            // Any failure in the server call or the room connect ends up in live.error, which
            // CallScreen shows in place of the status line.
            live.error.value = e.message ?: "Couldn't start the call."
        }
        // On an error, set here or by the manager while connecting, the coroutine stops without
        // calling end(). ended stays false and the screen stays up until the user hangs up or
        // minimises.
        if (live.error.value != null) return@launch
        // Unanswered, the call just stops ringing here and the server counts it missed; answered, it ends when
        // the other side leaves.
        withTimeoutOrNull(RING_TIMEOUT_MS) { live.remoteParticipantsFlow.first { it.isNotEmpty() } }
            ?: return@launch end(null)
        // Only reached once a peer has joined: this suspends until the remote list is empty again.
        // The end() that follows then reports "ended" to the server.
        live.remoteParticipantsFlow.first { it.isEmpty() }
        // end() cancels watch, the very coroutine running this line; nothing comes after it, so
        // the cancellation has no step left to stop.
        end()
    }

    /** Hangs up: leaves the room and gives the server [status], if any. */
    fun end(status: String? = "ended") {
        // Makes end() idempotent. The hang-up button, the watch coroutine and a session being
        // replaced can all call it, but only the first call disconnects and reports.
        if (ended.value) return
        ended.value = true
        // Cancelling watch stops whichever wait it is in, whether the server call, the ring wait
        // or the leave wait, so it takes no further steps after the hang-up.
        watch.cancel()
        live.disconnect()
        // Without an id nothing is reported: an outgoing call hung up before startCall returned
        // only leaves the room.
        val id = callId ?: return
        // The update isn't awaited and its failures are swallowed, so hanging up never throws.
        // end() sends "ended", while end(null), used on ring timeout, sends nothing.
        if (status != null) scope.launch { try { ApiClient.updateCallStatus(id, status) } catch (_: Exception) { } }
    }
}

/** The call each signed-in user is in: starting another one hangs it up. */
internal val sessions = HashMap<String?, CallSession>()

/**
 * A call with [user]: an outgoing one, or incoming call [callId] answered. [onMinimize] hides the screen and keeps
 * the call; composed again with the same arguments, the screen shows that call again. [onEnd] runs once it ends.
 */
@Composable
fun CallScreen(user: User, callType: String, myId: String?, onEnd: () -> Unit, onMinimize: () -> Unit, callId: String? = null) {
    val context = LocalContext.current
    // The session is looked up again whenever any of the four keys changes. The stored session for
    // myId is reused only if its peer, type and answered id all match. Otherwise a new one is
    // created, and put returns the session it displaces, which is ended. For example, a user in a
    // call with A who opens a call with B ends the call with A.
    val session = remember(user.id, callType, myId, callId) {
        sessions[myId]?.takeIf { it.peerId == user.id && it.callType == callType && it.answering == callId }
            ?: CallSession(context.applicationContext, user.id, callType, callId).also { sessions.put(myId, it)?.end() }
    }
    val ended by session.ended.collectAsState()
    // Keyed on ended, so the effect runs again when the flag flips to true.
    LaunchedEffect(ended) {
        if (ended) {
            // The two-argument remove drops the entry only if it still maps to this session, so a
            // newer session already stored under myId is left alone.
            sessions.remove(myId, session)
            // Runs once per session: ended never goes back to false, so the effect doesn't reach
            // this branch a second time.
            onEnd()
        }
    }
    // Back minimises instead of hanging up; the session keeps running in the map.
    BackHandler(onBack = onMinimize)
    val video = callType == "video"
    if (video) {
        // A video call goes on in picture-in-picture when the user leaves the app.
        DisposableEffect(Unit) {
            PipController.autoEnterEnabled = true
            // The callback is null when no activity has registered one; then only the flag
            // changes.
            PipController.pipCallback?.invoke(true, PipController.aspectRatio)
            onDispose {
                // Auto-enter is switched off again so other screens don't inherit it.
                PipController.autoEnterEnabled = false
                PipController.pipCallback?.invoke(false, PipController.aspectRatio)
            }
        }
    }
    val live = session.live
    val remoteVideos by live.remoteVideosFlow.collectAsState()
    val others by live.remoteParticipantsFlow.collectAsState()
    val microphone by live.microphoneEnabledFlow.collectAsState()
    val camera by live.cameraEnabledFlow.collectAsState()
    val error by live.error.collectAsState()
    Box(Modifier.fillMaxSize().background(AppColors.background)) {
        // Only the first remote video track is drawn, full-screen behind the caller details; with
        // none, only the background shows.
        remoteVideos.firstOrNull()?.let { renderVideoTrack(it.track, live.room, modifier = Modifier.fillMaxSize()) }
        Column(
            Modifier.fillMaxWidth().statusBarsPadding().padding(top = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Avatar(user.avatarURL, 96f)
            Spacer(Modifier.height(12.dp))
            // Falls back to the username when the display name is blank.
            Text(user.displayName.ifBlank { user.username }, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(
                error ?: when {
                    others.isNotEmpty() -> if (video) "Video call" else "Voice call"
                    // This callId is the screen's parameter, not the session's. An outgoing call,
                    // opened with none, shows "Ringing…", and an answered incoming call shows
                    // "Connecting…" until the peer appears.
                    callId == null -> "Ringing…"
                    else -> "Connecting…"
                },
                color = AppColors.textSecondary
            )
        }
        Row(
            Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 40.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // The microphone state comes from the room's flow, so the toggle's look updates after
            // the room reports the change.
            callToggle(microphone) { live.toggleMicrophone() }
            if (video) {
                // The camera control exists only in video calls; its icon and label follow the
                // current camera state.
                CallButton(
                    if (camera) Icons.Filled.Videocam else Icons.Filled.VideocamOff,
                    if (camera) "Turn camera off" else "Turn camera on"
                ) { live.toggleCamera() }
            }
            // Does the same as Back: the call goes on and the screen is hidden.
            CallButton(Icons.Filled.CloseFullscreen, "Minimize", onClick = onMinimize)
            // end() sets ended, and the LaunchedEffect above then removes the session and calls
            // onEnd.
            CallButton(Icons.Filled.CallEnd, "End call", DestructiveColor) { session.end() }
        }
    }
}
