package app.stories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.capture.CaptureSession
import app.upload.MediaUploadViewModel

/** The story camera: take a photo and post it as a story. */
@Composable
fun CaptureScreen(session: CaptureSession, onClose: () -> Unit) {
    val context = LocalContext.current
    val uploader: MediaUploadViewModel = viewModel()
    val message by uploader.message.collectAsState()
    val uploading by uploader.uploading.collectAsState()
    val ready = remember { mutableStateOf(false) }
    LaunchedEffect(session) { ready.value = session.open() }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        TextButton(onClick = onClose, modifier = Modifier.align(Alignment.TopStart)) { Text("Close") }
        Column(Modifier.align(Alignment.BottomCenter).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            if (!ready.value) Text("Camera unavailable", color = Color.White)
            message?.let { Text(it, color = Color.White) }
            Button(enabled = ready.value && !uploading, onClick = {
                session.takePhoto { uri ->
                    if (uri != null) uploader.upload(context, uri, "story")
                }
            }) { Text("Take photo") }
        }
    }
}
