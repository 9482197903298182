/*
 * Draws a voice message and switches its playback on and off. The playback state lives in
 * MutableState holders owned by the caller: the player, isPlaying and progress. These are the same
 * kinds of holders that PlaybackProgressPoller reads and writes. The composable reads those
 * holders to pick the icon and how many bars to fill, and a tap on the button calls
 * togglePlayback, which creates, pauses or resumes the player.
 */
package app.chat

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.SecondaryTextColor

/**
 * Body of a voice message: a play/pause button, the waveform bars filled up to
 * the playback progress, and the duration as m:ss.
 */
@Composable
fun VoiceMessagePlayerContent(
    accent: Color,
    mediaURL: String,
    durationSeconds: Int,
    isMine: Boolean,
    player: MutableState<MediaPlayer?>,
    isPlaying: MutableState<Boolean>,
    progress: MutableState<Float>,
    inactiveBar: Color,
) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole 32 dp circle is the tap target, and each tap goes to togglePlayback with the
        // shared holders.
        Box(
            modifier = Modifier.size(32.dp)
                .clip(CircleShape)
                .background(accent.copy(alpha = 0.15f))
                .clickable { togglePlayback(mediaURL, player, isPlaying, progress) },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = if (isPlaying.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                contentDescription = if (isPlaying.value) "Pause" else "Play",
                modifier = Modifier.size(16.dp),
                tint = accent,
            )
        }

        Row(
            modifier = Modifier.height(28.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            waveHeights.forEachIndexed { index, barHeight ->
                // Bars up to the current playback position use the accent color.
                val filled = index.toFloat() / waveHeights.size <= progress.value
                Box(
                    modifier = Modifier.size(width = 3.dp, height = barHeight.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(if (filled) accent else inactiveBar),
                )
            }
        }

        // This uses the durationSeconds parameter, not the player's live duration; 75 is shown as
        // "1:15".
        Text(
            text = String.format("%d:%02d", durationSeconds / 60, durationSeconds % 60),
            color = if (isMine) Color.White.copy(alpha = 0.8f) else SecondaryTextColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Prepares a player for [url] and starts it once ready, pauses a playing clip, or resumes a paused
 * one (from the start when it had finished). A failed setup keeps no player, so the next tap tries again.
 */
fun togglePlayback(url: String?, player: MutableState<MediaPlayer?>, isPlaying: MutableState<Boolean>, progress: MutableState<Float>) {
    val current = player.value
    // No player yet means this is the first tap, or an earlier setup failed.
    if (current == null) {
        if (url != null) {
            // If setDataSource or prepareAsync throws, onSuccess is skipped, so player.value stays
            // null.
            runCatching {
                MediaPlayer().apply {
                    setDataSource(url)
                    // Playback starts only once preparation finishes, so isPlaying turns true
                    // later, not during this call.
                    setOnPreparedListener {
                        it.start()
                        isPlaying.value = true
                    }
                    // Setting progress to 1 at the end lets the next tap see a finished clip and
                    // rewind it.
                    setOnCompletionListener {
                        isPlaying.value = false
                        progress.value = 1f
                    }
                    // prepareAsync returns at once, and the player is stored in player.value
                    // before it is ready.
                    prepareAsync()
                }
            }.onSuccess { player.value = it }
        }
    } else if (isPlaying.value) {
        // isPlaying is cleared even if pause throws.
        runCatching { current.pause() }
        isPlaying.value = false
    } else {
        // A progress of 0.999 or more counts as finished, for example the 1f written by the
        // completion listener, so playback restarts from 0.
        if (progress.value >= 0.999f) {
            runCatching { current.seekTo(0) }
            progress.value = 0f
        }
        // isPlaying is set to true even if start throws.
        runCatching { current.start() }
        isPlaying.value = true
    }
}
