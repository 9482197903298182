/*
 * Shows remote media in Compose through Coil and Media3. RemoteImage passes the URL straight to
 * AsyncImage. VideoPlayer builds one ExoPlayer per URL, hosts it in a PlayerView and releases it
 * when it leaves composition.
 */
package app.media

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage

/** An image loaded from [url]. */
@Composable
fun RemoteImage(url: String, contentDescription: String?, modifier: Modifier = Modifier) {
    AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier)
}

/** A video from [url] that starts playing at once; [showControls] shows the player's controls. */
@Composable
fun VideoPlayer(url: String, modifier: Modifier?, showControls: Boolean) {
    val context = LocalContext.current
    // Keyed on url alone, so recompositions with the same URL keep the player that is already
    // playing.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            playWhenReady = true
            prepare()
        }
    }
    // Keyed on the player, so a replaced player and the one in use on leaving composition are both
    // released.
    DisposableEffect(player) { onDispose { player.release() } }
    AndroidView(
        factory = { PlayerView(it).apply { useController = showControls; this.player = player } },
        modifier = modifier ?: Modifier.fillMaxSize(),
    )
}
