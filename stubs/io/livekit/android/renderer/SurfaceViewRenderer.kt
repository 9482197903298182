// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android): a video view that draws nothing (no WebRTC here).
package io.livekit.android.renderer

import android.content.Context
import android.view.View

open class SurfaceViewRenderer(context: Context) : View(context) {
    var isMirrored = false
        private set
    var released = false
        private set

    fun setMirror(mirror: Boolean) { isMirrored = mirror }

    fun release() { released = true }
}
