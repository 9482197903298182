/*
 * Runs one reel upload job as a resumable background task: it copies the picked video into a
 * per-job folder, prepares it, uploads the video and an optional thumbnail through presigned URLs,
 * and then creates the reel. Progress is kept in that folder, both as the copied source file and
 * as the job JSON, which is written back after each step. A retried run therefore skips work that
 * is already done. Errors become a retry or a failure with a user-facing message, and cancellation
 * is rethrown.
 */
package app.reel.media

import android.net.Uri
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.api.ApiClient
import com.belrotor.app.core.media.ReelUploadWorker
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api2.ApiException
import org.json.JSONObject

class ReelUploadRoutine(
    private val worker: ReelUploadWorker,
) {
    suspend operator fun invoke(): ListenableWorker.Result {
        // Without a job id there is no folder to resume, so the work fails without a retry.
        val id = worker.inputData.getString("job") ?: return ListenableWorker.Result.failure()
        val context = worker.applicationContext
        // The folder is keyed by job id, so every rerun of the same job finds the files left by
        // earlier runs.
        val root = File(context.noBackupFilesDir, "reel-uploads/$id")
        return try {
            val json = ReelUploadHelper.readJobJson(root)
            ReelUploadWorker.syncJobState(worker, json)
            worker.setForeground(ReelUploadWorker.createForegroundInfo(worker, "Preparing video"))
            worker.setProgress(workDataOf("status" to "Preparing video…", "fraction" to 0.02f))
            val source = File(root, "source.${json.getString("ext")}")
            if (!source.exists()) {
                // The copy is written under a temporary name and renamed only once it is complete.
                // An interrupted copy therefore never passes the exists check on the next run.
                val partial = File(root, "source.partial")
                context.contentResolver.openInputStream(Uri.parse(json.getString("uri")))!!.use { input ->
                    partial.outputStream().use { output ->
                        val buffer = ByteArray(1 shl 18)
                        var copied = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            copied += read
                            // The limit is 300 × 1024 × 1024 = 314,572,800 bytes, and it is
                            // checked before the write. This exception is not an IOException, so
                            // it ends in failure, not a retry.
                            if (copied > 300L * 1024L * 1024L) throw IllegalArgumentException("Video is too large; choose one under 300 MB.")
                            // The stop flag is checked once per chunk. The CancellationException
                            // passes straight through the outer catch.
                            if (worker.isStopped) throw CancellationException()
                            output.write(buffer, 0, read)
                        }
                    }
                }
                if (!partial.renameTo(source)) throw IllegalStateException("Could not save the selected video.")
            }
            // A "prepared" entry marks preparation as finished, so a retried run does not
            // transcode again.
            if (!json.has("prepared")) {
                val prepared = File(root, "prepared.mp4")
                val preparedFile = ReelUploadHelper.prepareVideo(context, source, prepared)
                json.put("prepared", preparedFile.name)
                // Only an .mp4 output overwrites "mime". Any other output keeps the type already
                // stored in the job.
                if (preparedFile.name.endsWith(".mp4")) json.put("mime", "video/mp4")
                ReelUploadHelper.writeJobJson(root, json)
            }
            ReelUploadWorker.syncJobState(worker, json)
            worker.setForeground(ReelUploadWorker.createForegroundInfo(worker, "Uploading — you can leave Clipwave open in the background"))
            val file = File(root, json.getString("prepared"))
            val contentType = json.getString("mime")
            val pathExtension = file.extension
            // For example, owner "u1", job "j9" and prepared.mp4 give reels/u1/j9.mp4.
            val path = "reels/${json.getString("owner")}/$id.$pathExtension"
            uploadAsset(json, root, "video", file, contentType, path)
            if (!json.has("thumbnailURL")) {
                val thumbnail = File(root, "thumbnail.jpg")
                if (!thumbnail.exists()) {
                    // If no thumbnail can be extracted, none is uploaded, and the reel is created
                    // with a null thumbnail URL.
                    val extracted = MediaUtils.extractThumbnail(context, Uri.fromFile(file))
                    if (extracted != null) {
                        extracted.copyTo(thumbnail)
                        extracted.delete()
                    }
                }
                if (thumbnail.exists()) uploadAsset(json, root, "thumbnail", thumbnail, "image/jpeg", "reels/${json.getString("owner")}/$id-thumb.jpg")
            }
            ReelUploadWorker.syncJobState(worker, json)
            worker.setProgress(workDataOf("status" to "Finishing up…", "fraction" to 0.97f))
            // This key was stored by uploadAsset for the "video" key.
            val videoURL = json.getString("videoURL")
            // Only the first 200 reels are fetched, so the duplicate check covers only those.
            val reels = ApiClient.fetchUserReels(json.getString("owner"), limit = 200)
            // Skip creating the reel when an earlier attempt already published this video.
            val duplicate = reels.reels.any { it.videoURL == videoURL }
            if (!duplicate) {
                ApiClient.createReel(
                    videoURL,
                    json.optString("thumbnailURL").takeIf { it.isNotBlank() },
                    json.optString("caption").takeIf { it.isNotBlank() },
                    id,
                )
            }
            // The job folder is deleted only after the reel exists, so any earlier failure leaves
            // every file for the next run.
            root.deleteRecursively()
            ListenableWorker.Result.success(workDataOf("status" to "Reel uploaded"))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // For example, a 503 is retryable and a 404 is not. A 403 is retryable only when it
            // comes as an HttpError.
            val retryable = when (error) {
                is HttpError -> error.statusCode == 403 || error.statusCode == 408 || error.statusCode == 429 || error.statusCode >= 500
                is ApiException -> error.statusCode == 408 || error.statusCode == 429 || error.statusCode >= 500
                else -> error is IOException
            }
            // At most five retries are allowed, since a run with a runAttemptCount of 5 fails. A
            // null message gives "Your reel is saved. Tap Retry."
            if (retryable && worker.runAttemptCount < 5) ListenableWorker.Result.retry() else ListenableWorker.Result.failure(workDataOf("status" to "Your reel is saved. " + (error.message ?: "Tap Retry.")))
        }
    }

    // Progress of each asset is kept in the job file, so a retried run resumes after the last finished step.
    private suspend fun uploadAsset(json: JSONObject, root: File, key: String, file: File, contentType: String, name: String) {
        // Once the transferred flag is set, the bytes are not sent again, and a rerun goes
        // straight to finishing the URL.
        if (!json.optBoolean("${key}Transferred")) {
            ReelUploadWorker.syncJobState(worker, json)
            // The presign is saved before the transfer, so a run that is interrupted mid-upload
            // reuses the same URL.
            if (!json.has("${key}Presign")) {
                val presigned = ApiClient.presignUpload(name, contentType)
                json.put("${key}Presign", JSONObject().put("url", presigned.url).put("headers", JSONObject(presigned.headers)).put("assetId", presigned.assetId).put("publicURL", presigned.publicURL))
                ReelUploadHelper.writeJobJson(root, json)
            }
            val presign = json.getJSONObject("${key}Presign")
            val headersJson = presign.getJSONObject("headers")
            val headers = buildMap { headersJson.keys().forEach { put(it, headersJson.getString(it)) } }
            var lastPercent = 0
            try {
                val url = presign.getString("url")
                withContext(Dispatchers.IO) {
                    MediaUtils.uploadFile(url, file, contentType, headers) { sent: Long, total: Long ->
                        val percent = if (total > 0) (sent * 100 / total).toInt() else 0
                        // The notification is refreshed only when the whole-number percent
                        // changes.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            worker.setForegroundAsync(ReelUploadWorker.createForegroundInfo(worker, "Uploading ${key.replaceFirstChar { it.uppercase() }} — $percent%"))
                        }
                    }
                }
            } catch (error: Exception) {
                // Any failure other than cancellation drops the stored presign, so the next run
                // asks for a fresh one. A cancelled run keeps it.
                if (error !is CancellationException) {
                    json.remove("${key}Presign")
                    ReelUploadHelper.writeJobJson(root, json)
                }
                throw error
            }
            json.put("${key}Transferred", true)
            ReelUploadHelper.writeJobJson(root, json)
        }
        ReelUploadWorker.syncJobState(worker, json)
        if (!json.has("${key}URL")) {
            val presign = json.getJSONObject("${key}Presign")
            val assetID = presign.optString("assetId")
            // With no usable asset id, the presign's public URL is final. Otherwise the server
            // completes the upload and returns the URL.
            val finalURL = if (assetID.isBlank() || assetID == "null") presign.getString("publicURL") else ApiClient.completeMediaUpload(assetID).publicURL
            json.put("${key}URL", finalURL)
            ReelUploadHelper.writeJobJson(root, json)
        }
    }
}
