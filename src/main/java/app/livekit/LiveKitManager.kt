/*
 * Holds at most one LiveKit room at a time and exposes its state to the UI as read-only
 * StateFlows. connect leaves any previous room, creates a new one and starts collecting its events
 * before joining. It then applies the camera and microphone choices and publishes the initial
 * state. Every room event after that is forwarded to messageHandler if it carries data, and it
 * rebuilds the participant and track lists through updateParticipants. disconnectRoom resets every
 * flow to its idle value, and dispose also cancels the scope, so later launches from this manager
 * do not run.
 */
package app.livekit

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import app.core.model.LiveHost
import app.cylara.HostConnector
import app.stream.StreamMessageHandler
import io.livekit.android.LiveKit
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LiveKitManager(private val context: Context) {
    /**
     * Set by connect and cleared by disconnectRoom. When it is null, publishing and publishData
     * return early, and the toggles skip the device call but still flip their flag.
     */
    var room: Room? = null
        private set
    /**
     * Read at each DataReceived event, so assigning a new handler affects only the messages that
     * arrive after it.
     */
    var messageHandler: StreamMessageHandler? = null
    /** Receives co-host signals from the room's data messages: userId, signal, sender. */
    var onSignal: ((String, String, String) -> Unit)? = null
    /**
     * Main keeps event-driven updates and toggles on one thread, so they never interleave.
     * SupervisorJob stops one failed launch from cancelling the others, and the handler logs its
     * failure (a device call refused during a toggle) instead of crashing the app.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main +
        CoroutineExceptionHandler { _, e -> Log.e("LiveKitManager", "room call failed", e) })

    /** Collects the held room's events; cancelled when that room is left. */
    private var eventsJob: Job? = null

    /**
     * The first LocalVideoTrack among the local publications, or null when the camera is
     * unpublished or there is no room. It is refreshed on connect, publish, camera toggle and
     * every room event.
     */
    private val localVideoTrack = MutableStateFlow<LocalVideoTrack?>(null)
    val localVideoTrackFlow = localVideoTrack.asStateFlow()

    private val remoteVideos = MutableStateFlow<List<RemoteVideo>>(emptyList())
    val remoteVideosFlow = remoteVideos.asStateFlow()

    private val connecting = MutableStateFlow(false)
    val connectingFlow = connecting.asStateFlow()

    private val microphoneEnabled = MutableStateFlow(true)
    val microphoneEnabledFlow = microphoneEnabled.asStateFlow()

    private val cameraEnabled = MutableStateFlow(true)
    val cameraEnabledFlow = cameraEnabled.asStateFlow()

    /**
     * Starts true so the UI reads "not connected" before any connect. It becomes false only after
     * a join succeeds.
     */
    private val disconnected = MutableStateFlow(true)
    val disconnectedFlow = disconnected.asStateFlow()

    /**
     * On a failed connect it is set to the exception message, or to a fallback text when the
     * message is null. Nothing in this class resets it.
     */
    val error = MutableStateFlow<String?>(null)

    private val remoteParticipants = MutableStateFlow<List<RoomMember>>(emptyList())
    val remoteParticipantsFlow = remoteParticipants.asStateFlow()

    /** The battle screen's name for the remote videos. */
    val videoTracks get() = remoteVideosFlow

    /** Watches live stream [streamId] (camera and microphone off), through HostConnector's viewer-token join. */
    suspend fun connect(streamId: String?) = HostConnector(mutableStateOf(LiveHost(hostAStreamId = streamId)), this).connect()

    /** Leaves for good: releases the room and stops this manager's work. */
    fun disconnect() = dispose()

    /**
     * Calls disconnectRoom first so only one room is held. If anything below throws, the error is
     * stored and connecting is cleared. The new room and its event collection then stay held until
     * the next disconnectRoom.
     */
    suspend fun connect(url: String, token: String, cameraEnabled: Boolean, microphoneEnabled: Boolean) {
        disconnectRoom()
        connecting.value = true
        try {
            val newRoom = LiveKit.create(context.applicationContext)
            room = newRoom
            // Launched before newRoom.connect so events raised while joining are also handled.
            // Because it runs on Main, event handling shares a thread with the toggles.
            eventsJob = scope.launch {
                newRoom.events.events.collect { event ->
                    if (event is RoomEvent.DataReceived) messageHandler?.handle(this@LiveKitManager, event.topic, event.data)
                    updateParticipants()
                }
            }
            // Suspends until the join finishes. A throw skips all the state updates below.
            newRoom.connect(url, token)
            newRoom.localParticipant.setMicrophoneEnabled(microphoneEnabled)
            newRoom.localParticipant.setCameraEnabled(cameraEnabled)
            // The this@ qualifier is needed because the parameters shadow the flow fields of the
            // same names.
            this@LiveKitManager.microphoneEnabled.value = microphoneEnabled
            this@LiveKitManager.cameraEnabled.value = cameraEnabled
            localVideoTrack.value = newRoom.localParticipant.videoTrackPublications
                .asSequence()
                .mapNotNull { it.second }
                .filterIsInstance<LocalVideoTrack>()
                .firstOrNull()
            connecting.value = false
            disconnected.value = false
            updateParticipants()
        } catch (exc: Exception) {
            error.value = exc.message ?: "Couldn't connect."
            connecting.value = false
        }
    }

    /** Leaves the room (the name lowered code calls). */
    fun b() = disconnectRoom()

    /**
     * Safe to call with no room. Any Throwable from room.disconnect is swallowed, so the job
     * cancel and the flow resets still run.
     */
    fun disconnectRoom() {
        try {
            room?.disconnect()
        } catch (_: Throwable) {
            // Room cleanup is best-effort.
        }
        eventsJob?.cancel()
        room = null
        localVideoTrack.value = null
        remoteVideos.value = emptyList()
        remoteParticipants.value = emptyList()
        connecting.value = false
        disconnected.value = true
    }

    /**
     * Rebuilds both lists from scratch. A participant with no video track is dropped from
     * remoteVideos but kept in remoteParticipants. A null name falls back to the identity, then to
     * "". For example, name null with identity "u1" gives name "u1".
     */
    private fun updateParticipants() {
        val currentRoom = room ?: return
        remoteVideos.value = currentRoom.remoteParticipants.values.mapNotNull { participant ->
            val videoTrack = participant.videoTrackPublications
                .asSequence()
                .mapNotNull { it.second }
                .filterIsInstance<VideoTrack>()
                .firstOrNull()
                ?: return@mapNotNull null
                RemoteVideo(
                    identity = participant.identity?.value ?: "",
                    name = participant.name ?: participant.identity?.value ?: "",
                    track = videoTrack,
                )
            }
        remoteParticipants.value = currentRoom.remoteParticipants.values.map { participant ->
            RoomMember(
                identity = participant.identity?.value ?: "",
                name = participant.name ?: participant.identity?.value ?: "",
            )
        }
        localVideoTrack.value = currentRoom.localParticipant.videoTrackPublications
            .asSequence()
            .mapNotNull { it.second }
            .filterIsInstance<LocalVideoTrack>()
            .firstOrNull()
    }

    /**
     * After this, scope.launch starts nothing, so a later connect would join without collecting
     * events and the toggles would do nothing.
     */
    fun dispose() {
        disconnectRoom()
        scope.cancel()
    }

    /**
     * Returns true only if a local video track exists after both devices are enabled. It returns
     * false with no room or on an exception, and the flags change only after both calls succeed.
     */
    suspend fun startPublishing(): Boolean {
        val currentRoom = room ?: return false
        return try {
            currentRoom.localParticipant.setMicrophoneEnabled(true)
            currentRoom.localParticipant.setCameraEnabled(true)
            microphoneEnabled.value = true
            cameraEnabled.value = true
            updateParticipants()
            localVideoTrack.value != null
        } catch (e: Exception) {
            Log.e("LiveKitManager", "startPublishing failed", e)
            false
        }
    }

    /**
     * The flag flips only after the device call returns. If that call throws, the flag stays as it
     * was and the scope handler logs the failure.
     */
    fun toggleMicrophone() {
        scope.launch {
            val next = !microphoneEnabled.value
            room?.localParticipant?.setMicrophoneEnabled(next)
            microphoneEnabled.value = next
        }
    }

    /**
     * updateParticipants refreshes localVideoTrack so the preview follows the camera state.
     */
    fun toggleCamera() {
        scope.launch {
            val next = !cameraEnabled.value
            room?.localParticipant?.setCameraEnabled(next)
            cameraEnabled.value = next
            updateParticipants()
        }
    }

    /**
     * Sends UTF-8 bytes reliably. Without a room it returns silently, and failures are only
     * logged, not reported to the caller.
     */
    suspend fun publishData(message: String, topic: String) {
        val currentRoom = room ?: return
        try {
            currentRoom.localParticipant.publishData(
                message.toByteArray(Charsets.UTF_8),
                DataPublishReliability.RELIABLE,
                topic,
            )
        } catch (e: Exception) {
            Log.e("LiveKitManager", "publishData($topic) failed", e)
        }
    }

    /**
     * Null when no room is held.
     */
    fun localIdentity(): String? = room?.localParticipant?.identity?.value
}
