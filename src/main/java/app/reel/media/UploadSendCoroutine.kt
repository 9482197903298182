/*
 * On the IO dispatcher, wraps the file in a progress-reporting body with an optional callback and
 * returns the string from uploadMedia.
 */
package app.reel.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import java.io.File

suspend fun uploadSend(
    path: String,
    mediaType: String,
    file: File,
    onProgress: ((Float) -> Unit)?,
): String =
    withContext(Dispatchers.IO) {
        val body =
            ProgressRequestBody(mediaType.toMediaType(), file.length(), onProgress) { file.inputStream() }
        uploadMedia(path, mediaType, body)
    }
