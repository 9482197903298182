// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android): a room connection; rooms live in this process, keyed by server URL and room name.
package io.livekit.android.room

import android.content.Context
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.events.eventFlow
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class Room internal constructor(val context: Context) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED }

    @Volatile var state = State.DISCONNECTED
        private set
    var name: String? = null
        private set
    private var key: String? = null
    private val flow = eventFlow<RoomEvent>()
    val events = EventListenable<RoomEvent>(flow)
    val localParticipant = LocalParticipant(this)
    private val remotes = ConcurrentHashMap<Participant.Identity, RemoteParticipant>()
    val remoteParticipants: Map<Participant.Identity, RemoteParticipant> get() = remotes.toMap()

    /** Joins the room that the token grants, as the token's identity (`sub`) and name. */
    suspend fun connect(url: String, token: String) {
        // Unlike the SDK, which hands the token to the LiveKit server to check, this reads only
        // the JWT payload, with no signature check, and finds peers in this process under the
        // url|room key.
        val claims = decode(token)
        val video = claims["video"]?.jsonObject
        val room = video?.get("room")?.jsonPrimitive?.contentOrNull
        val identity = claims["sub"]?.jsonPrimitive?.contentOrNull
        require(!room.isNullOrEmpty() && !identity.isNullOrEmpty()) { "Invalid token: no room or identity" }
        if (state == State.CONNECTED) disconnect()
        state = State.CONNECTING
        localParticipant.identity = Participant.Identity(identity)
        localParticipant.name = claims["name"]?.jsonPrimitive?.contentOrNull ?: identity
        localParticipant.canPublish = video["canPublish"]?.jsonPrimitive?.booleanOrNull ?: true
        name = room
        val roomKey = "$url|$room"
        key = roomKey
        synchronized(hub) {
            // A second connection with the same identity replaces the first, as on a LiveKit server.
            hub[roomKey].orEmpty().filter { it.localParticipant.identity == localParticipant.identity }.forEach { it.disconnect() }
            val others = hub[roomKey].orEmpty()
            hub[roomKey] = others + this
            state = State.CONNECTED
            others.forEach { peer ->
                remotes[peer.localParticipant.identity!!] = RemoteParticipant(peer.localParticipant)
                val me = RemoteParticipant(localParticipant)
                peer.remotes[localParticipant.identity!!] = me
                peer.emit(RoomEvent.ParticipantConnected(peer, me))
            }
        }
        emit(RoomEvent.Connected(this))
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        localParticipant.unpublishAll()
        synchronized(hub) {
            val roomKey = key ?: return@synchronized
            hub[roomKey] = hub[roomKey].orEmpty() - this
            peers().forEach { peer ->
                peer.remotes.remove(localParticipant.identity)?.let { peer.emit(RoomEvent.ParticipantDisconnected(peer, it)) }
            }
            state = State.DISCONNECTED
        }
        state = State.DISCONNECTED
        remotes.clear()
        emit(RoomEvent.Disconnected(this))
    }

    fun release() = disconnect()

    /**
     * Empty here, where the SDK prepares the renderer to draw video frames.
     */
    fun initVideoRenderer(renderer: SurfaceViewRenderer) {}

    internal fun emit(event: RoomEvent) { flow.tryEmit(event) }

    internal fun peers(): List<Room> = synchronized(hub) { hub[key].orEmpty().filter { it !== this } }

    internal fun remoteOf(participant: LocalParticipant): RemoteParticipant? = participant.identity?.let { remotes[it] }

    private companion object {
        val hub = HashMap<String?, List<Room>>()

        fun decode(token: String): JsonObject {
            val payload = token.split('.').getOrNull(1) ?: throw IllegalArgumentException("Invalid token")
            return Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(payload))).jsonObject
        }
    }
}
