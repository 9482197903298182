package app.livekit

import io.livekit.android.room.track.VideoTrack

/**
 * identity is empty when the participant has none. name falls back to identity.
 */
data class RemoteVideo(
    val identity: String,
    val name: String,
    val track: VideoTrack,
)

/** The name the battle screen uses for a remote participant's video. */
typealias VideoTrackInfo = RemoteVideo
