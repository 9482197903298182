/*
 * Attaches or detaches a SurfaceViewRenderer for one LiveKit video track: kind 0 removes it and
 * releases the view, any other kind adds it.
 */
package app.cylara

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.VideoTrack

class VideoRendererBinder(
    private val track: VideoTrack,
    private val kind: Int
) : (SurfaceViewRenderer) -> Unit {
    override fun invoke(p1: SurfaceViewRenderer) {
        when (this.kind) {
            0 -> {
                this.track.removeRenderer(p1)
                p1.release()
            }
            else -> this.track.addRenderer(p1)
        }
    }
}
