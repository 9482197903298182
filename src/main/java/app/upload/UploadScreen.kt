/*
 * Upload entry screen. Two system content pickers each hand the picked uri to the view model: one
 * offers only video, for reels, and one offers any type, for stories. The view model stores the
 * uri as pendingMedia and starts an upload tagged "reel" or "story". The view model's uploading
 * flow disables all three buttons and shows a spinner while true. Its message flow shows the
 * latest status text. The Camera button leaves the upload to the caller's capture screen through
 * onOpenCapture.
 */
package app.upload

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/** Pick a video to post as a reel, or a photo or video to post as a story; or open the story camera. */
@Composable
fun UploadScreen(onClose: () -> Unit, onOpenCapture: () -> Unit = {}, viewModel: MediaUploadViewModel = viewModel()) {
    // Read during composition and captured by the picker callbacks, which pass it on to upload.
    val context = LocalContext.current
    // collectAsState recomposes the screen whenever the view model's flows change, so the enabled
    // states, spinner and message follow the upload as it runs.
    val uploading by viewModel.uploading.collectAsState()
    val message by viewModel.message.collectAsState()
    // GetContent gives null when the user backs out of the picker; the let then skips both steps,
    // so no upload starts and pendingMedia is left unchanged.
    val pickReel = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.pendingMedia.value = it; viewModel.upload(context, it, "reel") }
    }
    // Same path as the reel picker, tagged "story" instead.
    val pickStory = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.pendingMedia.value = it; viewModel.upload(context, it, "story") }
    }
    Column(
        Modifier.fillMaxSize().background(Color.Black).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextButton(onClick = onClose, modifier = Modifier.align(Alignment.Start)) { Text("Close") }
        Text("Create", color = Color.White)
        // Disabled while uploading, so these buttons can't start a second upload until the first
        // finishes.
        Button(enabled = !uploading, onClick = { pickReel.launch("video/*") }) { Text("Upload Reel") }
        Button(enabled = !uploading, onClick = { pickStory.launch("*/*") }) { Text("Add story") }
        Button(enabled = !uploading, onClick = onOpenCapture) { Text("Camera") }
        if (uploading) CircularProgressIndicator()
        // Nothing is drawn while the message is null.
        message?.let { Text(it, color = Color.White) }
        Text("Videos up to 300 MB.", color = Color.Gray)
    }
}
