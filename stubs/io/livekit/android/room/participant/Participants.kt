// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android): participants; publishing and data reach the others in the same in-process room.
package io.livekit.android.room.participant

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability
import io.livekit.android.room.track.LocalAudioTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoTrack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

abstract class Participant {
    data class Identity(val value: String)

    abstract val identity: Identity?
    abstract val name: String?
    abstract val trackPublications: List<TrackPublication>

    val videoTrackPublications: List<Pair<TrackPublication, Track?>>
        get() = trackPublications.filter { it.kind == Track.Kind.VIDEO }.map { it to it.track }
    val audioTrackPublications: List<Pair<TrackPublication, Track?>>
        get() = trackPublications.filter { it.kind == Track.Kind.AUDIO }.map { it to it.track }
}

class LocalParticipant internal constructor(private val room: Room) : Participant() {
    override var identity: Identity? = null
        internal set
    override var name: String? = null
        internal set
    internal var canPublish = false
    private val published = CopyOnWriteArrayList<TrackPublication>()
    override val trackPublications: List<TrackPublication> get() = published.toList()

    val isCameraEnabled get() = published.any { it.name == CAMERA }
    val isMicrophoneEnabled get() = published.any { it.name == MICROPHONE }

    /** A camera track that is not published; it can be captured without a connection. */
    fun createVideoTrack(name: String = "", options: LocalVideoTrackOptions = LocalVideoTrackOptions()) =
        LocalVideoTrack(name, options)

    suspend fun setCameraEnabled(enabled: Boolean): Boolean = setSource(CAMERA, enabled)

    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean = setSource(MICROPHONE, enabled)

    private fun setSource(source: String, enabled: Boolean): Boolean {
        val current = published.firstOrNull { it.name == source }
        if (enabled == (current != null)) return true
        if (current != null) {
            unpublish(current)
            return true
        }
        check(room.state == Room.State.CONNECTED) { "Not connected to a room" }
        if (!canPublish) throw SecurityException("insufficient permissions to publish")
        // Unlike the SDK, no camera or microphone is opened: the track is only marked as
        // capturing, and peers get TrackSubscribed at once, with no server in between.
        val track = if (source == CAMERA) LocalVideoTrack(source, LocalVideoTrackOptions()).also { it.startCapture() }
        else LocalAudioTrack(source)
        val publication = TrackPublication(track)
        published += publication
        room.emit(RoomEvent.TrackPublished(room, publication, this))
        room.peers().forEach { peer -> peer.remoteOf(this)?.let { peer.emit(RoomEvent.TrackSubscribed(peer, it.remoteTrack(track), publication, it)) } }
        return true
    }

    internal fun unpublish(publication: TrackPublication) {
        published -= publication
        (publication.track as? LocalVideoTrack)?.stopCapture()
        room.emit(RoomEvent.TrackUnpublished(room, publication, this))
        val track = publication.track ?: return
        room.peers().forEach { peer -> peer.remoteOf(this)?.let { peer.emit(RoomEvent.TrackUnsubscribed(peer, it.remoteTrack(track), publication, it)) } }
    }

    internal fun unpublishAll() = published.forEach(::unpublish)

    /** Delivers the bytes, with their topic, to every other participant of the room. */
    suspend fun publishData(data: ByteArray, reliability: DataPublishReliability = DataPublishReliability.RELIABLE, topic: String? = null) {
        check(room.state == Room.State.CONNECTED) { "Not connected to a room" }
        // The SDK sends data over a WebRTC data channel through the server. Here the bytes go
        // straight into each peer's event flow, and reliability is ignored.
        room.peers().forEach { peer -> peer.emit(RoomEvent.DataReceived(peer, data.copyOf(), peer.remoteOf(this), topic)) }
    }

    private companion object {
        const val CAMERA = "camera"
        const val MICROPHONE = "microphone"
    }
}

/** Another connection's participant as one room sees it: its published tracks, received as remote tracks. */
class RemoteParticipant internal constructor(internal val source: LocalParticipant) : Participant() {
    override val identity get() = source.identity
    override val name get() = source.name
    private val remoteTracks = ConcurrentHashMap<String, RemoteVideoTrack>()
    override val trackPublications: List<TrackPublication>
        get() = source.trackPublications.map { pub -> pub.track?.let { TrackPublication(remoteTrack(it)) } ?: pub }

    internal fun remoteTrack(track: Track): Track =
        if (track is VideoTrack) remoteTracks.getOrPut(track.sid) { RemoteVideoTrack(track) } else track
}
