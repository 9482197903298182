/*
 * Uploads a cover image and stores its URL, setting and clearing uploadingCover itself.
 */
package app.profile

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.reel.media.uploadImageUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Unlike the avatar upload, a failure goes to a Toast rather than uploadError, and coverUrl keeps
 * its previous value, so the old cover stays shown.
 */
suspend fun uploadCoverCoroutine(
    context: Context,
    uri: Uri,
    uploadingCover: MutableState<Boolean>,
    coverUrl: MutableState<String?>
) {
    uploadingCover.value = true
    try {
        val url = withContext(Dispatchers.IO) {
            uploadImageUri(context, uri, "covers/" + UUID.randomUUID() + ".jpg")
        }
        coverUrl.value = url
    } catch (e: Exception) {
        Toast.makeText(context, e.message ?: "Cover upload failed", Toast.LENGTH_LONG).show()
    } finally {
        // Runs on both success and failure, which re-enables the cover and Save buttons.
        uploadingCover.value = false
    }
}
