package app.cylara

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack

@Composable
public fun renderVideoTrack(
  track: VideoTrack,
  room: Room? = null,
  mirror: Boolean = false,
  modifier: Modifier,
) {
  // The view factory changes only when the room or the mirror flag changes.
  val factory = remember(room, mirror) {
    { context: Context -> VideoTrackRenderer(context, room, mirror) }
  }
  // The update lambda is rebuilt only when the track changes. The view remembers its track in its
  // tag, so a new track first takes the view off the old one.
  val attach = remember(track) {
    { videoView: VideoTrackRenderer ->
      (videoView.tag as? VideoTrack)?.removeRenderer(videoView)
      videoView.tag = track
      track.addRenderer(videoView)
    }
  }
  // When the view is released, its renderer is removed from the track.
  val detach = remember(track) {
    { videoView: VideoTrackRenderer ->
      track.removeRenderer(videoView)
    }
  }
  AndroidView(
    factory = factory,
    modifier = modifier,
    update = attach,
    onRelease = detach,
  )
}
