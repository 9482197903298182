package app.reel.media

import android.content.Context
import android.net.Uri
import java.io.File

/** Uploads of chat media: photos through the backend's storage, voice notes through Firebase Storage. */
object MediaUploader {
    /** A picked image, downscaled and re-encoded as JPEG, stored at [path]; returns its URL. */
    suspend fun uploadImage(context: Context, uri: Uri, path: String): String = uploadImageUri(context, uri, path)

    /** A recorded voice note of a conversation; returns its URL, or null when the upload fails. */
    suspend fun upload(file: File, conversationId: String): String? = ReelUploadHelper.uploadVoiceNote(file, conversationId)
}
