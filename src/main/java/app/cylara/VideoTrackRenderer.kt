/*
 * Without a room, initVideoRenderer is skipped and only mirroring is applied; both steps run once,
 * at construction.
 */
package app.cylara

import android.content.Context
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.Room

/** The view a LiveKit video track draws into, set up for the room and mirrored when asked. */
class VideoTrackRenderer(context: Context, room: Room?, mirror: Boolean) : SurfaceViewRenderer(context) {
    init {
        room?.initVideoRenderer(this)
        setMirror(mirror)
    }
}
