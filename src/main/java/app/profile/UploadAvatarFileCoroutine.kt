/*
 * Uploads an avatar image under a freshly generated name.
 */
package app.profile

import android.content.Context
import android.net.Uri
import app.reel.media.uploadImageUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Each call builds a new path, avatars/<random UUID>.jpg, so repeated uploads get distinct paths.
 * It returns whatever uploadImageUri returns, which may be null.
 */
suspend fun uploadAvatarFileCoroutine(context: Context, uri: Uri): String? {
    val path = "avatars/" + UUID.randomUUID() + ".jpg"
    return withContext(Dispatchers.IO) {
        uploadImageUri(context, uri, path)
    }
}
