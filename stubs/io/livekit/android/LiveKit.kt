// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android): the entry point; rooms live in this process.
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

object LiveKit {
    fun create(appContext: Context): Room = Room(appContext)
}
