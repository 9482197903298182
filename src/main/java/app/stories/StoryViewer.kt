package app.stories

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import app.api.ApiClient
import app.core.model.StreamAccount
import app.reel.media.VideoCache
import app.reporting.sheet.ReportSheet
import kotlinx.coroutines.launch

/** A user's stories one after another (tap for the next); own ones can be deleted, others' reported or their author blocked. */
@Composable
fun StoryViewer(stories: List<StreamAccount>, myId: String?, onClose: () -> Unit) {
    val list = remember(stories) { mutableStateOf(stories) }
    val index = remember(stories) { mutableIntStateOf(0) }
    val menu = remember { mutableStateOf(false) }
    val confirm = remember { mutableStateOf(false) }
    val reporting = remember { mutableStateOf(false) }
    val notice = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val story = list.value.getOrNull(index.intValue) ?: return onClose()
    Box(Modifier.fillMaxSize().background(Color.Black).clickable {
        if (index.intValue + 1 < list.value.size) index.intValue++ else onClose()
    }) {
        if (story.mediaType == "video") StoryVideo(story.mediaURL)
        else coil.compose.AsyncImage(model = story.mediaURL, contentDescription = story.caption, modifier = Modifier.fillMaxSize())
        Row(Modifier.align(Alignment.TopEnd)) {
            Box {
                IconButton(onClick = { menu.value = true }) { Icon(Icons.Filled.MoreHoriz, "Story actions", tint = Color.White) }
                DropdownMenu(expanded = menu.value, onDismissRequest = { menu.value = false }) {
                    if (story.userId == myId) {
                        DropdownMenuItem(text = { Text("Delete story") }, onClick = { menu.value = false; confirm.value = true })
                    } else {
                        DropdownMenuItem(text = { Text("Report or block") }, onClick = { menu.value = false; reporting.value = true })
                    }
                }
            }
            IconButton(onClick = onClose) { Icon(Icons.Filled.Close, "Close", tint = Color.White) }
        }
        Column(Modifier.align(Alignment.BottomStart).padding(16.dp)) {
            Text("@" + (story.user?.username ?: ""), color = Color.White)
            story.caption?.let { Text(it, color = Color.White) }
            notice.value?.let { Text(it, color = Color.Red) }
        }
    }
    // A block closes the viewer, as the blocked user's stories no longer show.
    if (reporting.value) ReportSheet("story", story.id, story.userId, story.user?.username, { reporting.value = false }, onClose)
    if (confirm.value) {
        AlertDialog(
            onDismissRequest = { confirm.value = false },
            title = { Text("Delete this story?") },
            text = { Text("This permanently removes the story and its media.") },
            confirmButton = {
                TextButton(onClick = {
                    confirm.value = false
                    scope.launch {
                        runCatching { ApiClient.deleteStory(story.id) }
                            .onSuccess {
                                list.value = list.value - story
                                if (index.intValue >= list.value.size) index.intValue = list.value.size - 1
                            }
                            .onFailure { notice.value = it.message }
                    }
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { confirm.value = false }) { Text("Cancel") } },
        )
    }
}

@Composable
private fun StoryVideo(url: String) {
    val context = LocalContext.current
    val player = remember(url) { VideoCache.player(context, url).apply { playWhenReady = true } }
    DisposableEffect(player) { onDispose { player.release() } }
    AndroidView(factory = { PlayerView(it).apply { useController = false; this.player = player } }, modifier = Modifier.fillMaxSize())
}
