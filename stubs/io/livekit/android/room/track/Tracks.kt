// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android): tracks and publications; video frames are never produced.
package io.livekit.android.room.track

import io.livekit.android.renderer.SurfaceViewRenderer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

private val nextSid = AtomicInteger()

abstract class Track(val name: String, val kind: Kind) {
    enum class Kind { AUDIO, VIDEO }
    val sid = "TR_" + nextSid.incrementAndGet()
}

open class VideoTrack(name: String) : Track(name, Kind.VIDEO) {
    /** Views attached to this track; they stay blank. */
    val renderers: MutableSet<SurfaceViewRenderer> = CopyOnWriteArraySet()
    fun addRenderer(renderer: SurfaceViewRenderer) { renderers += renderer }
    fun removeRenderer(renderer: SurfaceViewRenderer) { renderers -= renderer }
}

class LocalVideoTrack internal constructor(name: String, val options: LocalVideoTrackOptions) : VideoTrack(name) {
    var isCapturing = false
        private set
    /**
     * Here this only sets a flag. The SDK's startCapture starts the camera and produces frames.
     */
    fun startCapture() { isCapturing = true }
    fun stopCapture() { isCapturing = false }
}

/** What a subscriber receives of another participant's video track. */
class RemoteVideoTrack internal constructor(val source: VideoTrack) : VideoTrack(source.name)

class LocalAudioTrack internal constructor(name: String) : Track(name, Kind.AUDIO)

class TrackPublication(val track: Track?) {
    val sid: String get() = track?.sid ?: ""
    val name: String get() = track?.name ?: ""
    val kind: Track.Kind? get() = track?.kind
}

enum class CameraPosition { FRONT, BACK }

enum class DataPublishReliability { RELIABLE, LOSSY }

data class LocalVideoTrackOptions(val position: CameraPosition? = CameraPosition.FRONT)

