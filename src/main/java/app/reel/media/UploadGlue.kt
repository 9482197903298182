/*
 * Uploads media to presigned storage and stages reel uploads for background work. uploadMedia asks
 * the backend to presign a path and PUTs a ProgressRequestBody there with OkHttp. It then takes
 * the presigned public URL or completes the asset through the backend. enqueueReelUpload writes a
 * job folder and hands it to WorkManager. The rest are helpers for file size, video MIME type,
 * EXIF orientation and thumbnails.
 */
package app.reel.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.api.ApiClient
import com.belrotor.app.core.media.ReelUploadWorker
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import org.json.JSONObject
import services.AppServices

/** A storage PUT answered with a non-2xx status. */
class HttpError(val statusCode: Int) : IOException("Upload failed (HTTP $statusCode)")

/** Bytes sent so far of the total. */
fun interface UploadProgress {
    fun onProgress(sent: Long, total: Long)
}

/** The client for uploads to presigned storage URLs. */
val httpClient: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(30, TimeUnit.SECONDS)
    .writeTimeout(5, TimeUnit.MINUTES)
    .readTimeout(5, TimeUnit.MINUTES)
    .build()

/** A request body streamed from [open], reporting progress as it is written. */
class ProgressRequestBody(
    private val mediaType: MediaType,
    private val length: Long,
    private val progress: UploadProgress?,
    private val open: () -> InputStream,
) : RequestBody() {
    // Adapts a fraction callback: 32,768 of 131,072 bytes reports 0.25, and an unknown or zero
    // total reports 0.
    constructor(mediaType: MediaType, length: Long, onProgress: ((Float) -> Unit)?, open: () -> InputStream) :
        this(mediaType, length, onProgress?.let { f -> UploadProgress { sent, total -> f(if (total > 0) sent.toFloat() / total else 0f) } }, open)

    override fun contentType() = mediaType
    // A length of -1 tells OkHttp the size is unknown, so the body is sent chunked.
    override fun contentLength() = length

    // open is called on every write, so a retried request streams again from a fresh stream and
    // progress restarts at 0.
    override fun writeTo(sink: BufferedSink) {
        open().source().use { source ->
            var sent = 0L
            while (true) {
                // Each read takes up to 64 KiB into the sink's buffer, and -1 means the stream is
                // exhausted.
                val read = source.read(sink.buffer, 64 * 1024L)
                if (read < 0) break
                // Flushing each chunk pushes it to the network before it is counted as sent.
                sink.flush()
                sent += read
                progress?.onProgress(sent, length)
            }
        }
    }
}

/** Presigns [path], PUTs [body] to the storage URL and returns the media's public URL. */
suspend fun uploadMedia(path: String, contentType: String, body: ProgressRequestBody): String {
    val presigned = ApiClient.presignUpload(path, contentType)
    val request = Request.Builder().url(presigned.url).put(body)
        .apply { presigned.headers.forEach { (k, v) -> addHeader(k, v) } }
        .build()
    // use closes the response, and any non-2xx status becomes an HttpError with its code.
    httpClient.newCall(request).execute().use { if (!it.isSuccessful) throw HttpError(it.code) }
    val assetId = presigned.assetId
    // A null, blank or literal "null" asset id means there is no completion step. The presigned
    // public URL is then the result, and an IOException if it is absent. Otherwise the backend
    // completes the asset and supplies the URL.
    return if (assetId.isNullOrBlank() || assetId == "null") presigned.publicURL ?: throw IOException("The upload has no URL.")
    else ApiClient.completeMediaUpload(assetId).publicURL
}

/** Uploads a picked file (a story video) to [path] and returns its public URL. */
suspend fun uploadFileUri(context: Context, uri: Uri, path: String, mimeType: String, progress: UploadProgress): String {
    // The size may be -1 when the provider doesn't report it, and the stream is opened only when
    // the body is written.
    val body = ProgressRequestBody(mimeType.toMediaType(), getFileSize(context, uri), progress) {
        context.contentResolver.openInputStream(uri) ?: throw IOException("Couldn't read the selected file.")
    }
    return uploadMedia(path, mimeType, body)
}

/** Uploads a picked image, downscaled and re-encoded as JPEG, to [path] and returns its public URL. */
suspend fun uploadImageUri(context: Context, uri: Uri, path: String): String = imageUpload(context, uri, path)

/** Stages a picked video as a reel upload job and enqueues the worker that uploads it; returns the work id. */
fun enqueueReelUpload(context: Context, uri: Uri, caption: String): UUID {
    val owner = AppServices.appleAuthRepository().userId ?: throw IllegalStateException("Sign in to post a reel.")
    val (mime, ext) = getVideoMimeInfo(context, uri)
    val id = UUID.randomUUID().toString()
    // Each job gets its own folder under noBackupFilesDir, named by a random UUID.
    val dir = File(context.noBackupFilesDir, "reel-uploads/$id").apply { mkdirs() }
    ReelUploadHelper.writeJobJson(
        dir,
        JSONObject().put("uri", uri.toString()).put("ext", ext).put("mime", mime).put("owner", owner).put("caption", caption),
    )
    val request = ReelUploadHelper.buildUploadRequest(id, owner)
    // APPEND_OR_REPLACE queues this job after any pending one under the same unique name, so reel
    // uploads run one at a time. A chain that already failed or was cancelled is replaced instead.
    WorkManager.getInstance(context).enqueueUniqueWork(ReelUploadWorker.NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    return request.id
}

/** The size in bytes of a picked file, or -1 when unknown. */
fun getFileSize(context: Context, uri: Uri): Long {
    if (uri.scheme == "file") return File(uri.path!!).length()
    context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
        // A null size column falls through to the descriptor, whose length is itself -1 when
        // unknown.
        if (it.moveToFirst() && !it.isNull(0)) return it.getLong(0)
    }
    return context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
}

/** The MIME type and file extension of a picked video (video/mp4 and mp4 when unknown). */
fun getVideoMimeInfo(context: Context, uri: Uri): Pair<String, String> {
    val map = MimeTypeMap.getSingleton()
    // The resolver's type is kept only if it is a video type. Otherwise the URL's lowercased
    // extension is tried, and video/mp4 is the last resort.
    val mime = context.contentResolver.getType(uri)?.takeIf { it.startsWith("video/") }
        ?: map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())?.takeIf { it.startsWith("video/") }
        ?: "video/mp4"
    // When the map has no extension for the type, QuickTime maps to mov and everything else to
    // mp4.
    val ext = map.getExtensionFromMimeType(mime) ?: if (mime == "video/quicktime") "mov" else "mp4"
    return mime to ext
}

/** The bitmap turned upright for an EXIF orientation. */
fun Bitmap.orientBitmap(orientation: Int): Bitmap {
    val matrix = Matrix()
    // Transpose, transverse, normal and unknown values return the receiver untouched.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
        else -> return this
    }
    val rotated = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    // When a new bitmap was made, the receiver is recycled, so callers must use only the returned
    // bitmap.
    if (rotated !== this) recycle()
    return rotated
}

object MediaUtils {
    /** PUTs [file] to a presigned storage URL with its headers. */
    suspend fun uploadFile(url: String, file: File, contentType: String, headers: Map<String, String>, progress: UploadProgress) =
        uploadRequest(url, contentType, file, progress, LinkedHashMap(headers))

    /** A JPEG of the video's first frame in the cache, or null when no frame can be read. */
    fun extractThumbnail(context: Context, video: Uri): File? = runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            // Any failure reading the source or writing the JPEG is caught by runCatching and
            // becomes null.
            retriever.setDataSource(context, video)
            // Returning null here leaves the whole function, and the finally block still releases
            // the retriever.
            val frame = retriever.getFrameAtTime(0) ?: return null
            // The frame is saved at JPEG quality 80 under a random name in cacheDir, and nothing
            // here deletes it.
            File(context.cacheDir, "thumb-${UUID.randomUUID()}.jpg").also { out ->
                out.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            }
        } finally {
            retriever.release()
        }
    }.getOrNull()
}
