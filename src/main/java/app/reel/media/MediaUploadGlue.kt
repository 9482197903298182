package app.reel.media

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import app.api.ApiClient
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.IOException
import java.io.InputStream

/** The client that sends upload bodies to presigned storage URLs. */
internal val httpClient: OkHttpClient by lazy { OkHttpClient() }

/** A storage request that answered with a non-2xx status. */
class HttpError(val statusCode: Int) : IOException("Upload failed with HTTP $statusCode")

/** Streams [open]'s bytes as the body, reporting the sent fraction (0..1) to [onProgress]. */
class ProgressRequestBody(
    private val mediaType: MediaType,
    private val length: Long,
    private val onProgress: ((Float) -> Unit)?,
    private val open: () -> InputStream,
) : RequestBody() {
    override fun contentType() = mediaType

    override fun contentLength() = length

    override fun writeTo(sink: BufferedSink) {
        open().use { input ->
            val buffer = ByteArray(64 * 1024)
            var sent = 0L
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                sink.write(buffer, 0, read)
                sent += read
                if (length > 0) onProgress?.invoke(sent.toFloat() / length)
            }
        }
    }
}

/**
 * Stores [body] under the storage path [path]: presigns it, PUTs the bytes to the presigned URL with
 * its headers, and returns the public URL (from the completed asset, or the presign's own).
 */
suspend fun uploadMedia(path: String, contentType: String, body: RequestBody): String {
    val presigned = ApiClient.presignUpload(path, contentType)
    val request = Request.Builder().url(presigned.url).put(body)
        .apply { presigned.headers.forEach { (name, value) -> header(name, value) } }
        .build()
    httpClient.newCall(request).execute().use { if (!it.isSuccessful) throw HttpError(it.code) }
    val assetId = presigned.assetId
    return if (assetId.isNullOrBlank() || assetId == "null") presigned.publicURL ?: throw IOException("The upload has no public URL.")
    else ApiClient.completeMediaUpload(assetId).publicURL
}

/** This bitmap turned upright for an EXIF orientation; the original is recycled when a copy is made. */
fun Bitmap.orientBitmap(orientation: Int): Bitmap {
    val matrix = Matrix()
    when (orientation) {
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
        ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
        ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
        else -> return this
    }
    val rotated = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    if (rotated !== this) recycle()
    return rotated
}
