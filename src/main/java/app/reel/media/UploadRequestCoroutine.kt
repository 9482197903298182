/*
 * Sends a file as a PUT body that reports progress and reopens the file through a stream factory.
 * Extra headers are added in the map's insertion order. The call is enqueued on httpClient, and
 * the coroutine stays suspended until CallbackContinuation resumes it.
 */
package app.reel.media

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import java.io.File
import java.util.LinkedHashMap

/**
 * Uploads [file] to [url] with a PUT request, reporting progress to [progress].
 */
internal suspend fun uploadRequest(
    url: String,
    contentType: String,
    file: File,
    progress: UploadProgress,
    extraHeaders: LinkedHashMap<String, String>,
) {
    val mediaType = contentType.toMediaType()
    val body =
        ProgressRequestBody(mediaType, file.length(), progress) { file.inputStream() }
    val request =
        Request
            .Builder()
            .url(url)
            .put(body)
            .apply { extraHeaders.forEach { (k, v) -> addHeader(k, v) } }
            .build()
    val call = httpClient.newCall(request)
    suspendCancellableCoroutine<Any?> { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(CallbackContinuation(continuation))
    }
}
