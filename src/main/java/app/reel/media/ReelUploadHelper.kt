/*
 * Supports reel and voice uploads. It finds unfinished unique upload work and builds the
 * WorkManager request, whose only input is the job id. It keeps each job's staged job.json
 * consistent through AtomicFile's backup-and-rename. It shrinks videos before upload and sends
 * voice notes to Firebase Storage.
 */
package app.reel.media

import android.content.Context
import android.util.AtomicFile
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.Firebase
import com.google.firebase.storage.storage
import com.google.firebase.storage.storageMetadata
import com.belrotor.app.core.media.ReelUploadWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Shared reel-upload plumbing: work discovery, request building, staged-file IO. */
object ReelUploadHelper {
    @JvmStatic
    fun findUploadJobId(context: Context): UUID? {
        // get() blocks the calling thread until WorkManager answers, so keep it off the main
        // thread.
        val infos = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork(ReelUploadWorker.NAME).get()
        // Returns null when there is no work or every entry has succeeded, failed or been
        // cancelled.
        return infos.firstOrNull { !it.state.isFinished }?.id
    }

    /**
     * The work runs only on a connected network, and each retry backs off exponentially from 15
     * seconds (15s, 30s, 60s and so on).
     */
    @JvmStatic
    fun buildUploadRequest(jobId: String, ownerId: String): OneTimeWorkRequest =
        OneTimeWorkRequestBuilder<ReelUploadWorker>()
            .setInputData(workDataOf("job" to jobId))
            .addTag("trybe-reel-upload")
            .addTag("reel-owner-" + ownerId)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
            .build()

    @JvmStatic
    fun readJobJson(dir: File): JSONObject {
        // A missing file throws FileNotFoundException, and malformed text throws JSONException.
        val atomicFile = AtomicFile(File(dir, "job.json"))
        return JSONObject(
            atomicFile.openRead().bufferedReader().use { it.readText() },
        )
    }

    @JvmStatic
    fun writeJobJson(dir: File, json: JSONObject) {
        val atomicFile = AtomicFile(File(dir, "job.json"))
        val stream = atomicFile.startWrite()
        try {
            stream.write(json.toString().toByteArray())
            atomicFile.finishWrite(stream)
        } catch (e: Exception) {
            // Discards the partial write so the previous job.json survives, then rethrows to the
            // caller.
            atomicFile.failWrite(stream)
            throw e
        }
    }

    suspend fun prepareVideo(context: Context, original: File, output: File): File {
        val info = withContext(Dispatchers.IO) { VideoTranscoder.getVideoSize(original) }
        val (w, h, bitrate) = info
        if (w <= 0 || h <= 0) {
            throw IllegalArgumentException("This video could not be read. Choose another MP4 or MOV.")
        }

        // A 1280x720 video at 2.5 Mbps and 20 MB is returned unchanged, while a 1920x1080 one is
        // transcoded.
        val alreadyFine = maxOf(w, h) <= 1280 &&
            bitrate <= 3_000_000 && original.length() <= 30L * 1024 * 1024
        if (alreadyFine) return original

        // Removes stale output so its length reflects only this transcode.
        output.delete()

        // The transcoder starts on the main thread. isActive stops a resume after cancellation,
        // and cancelling the coroutine calls the transcoder's cancel function.
        val transcoded = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Boolean> { cont ->
                val transcoder = VideoTranscoder(context)
                val cancel = transcoder.transcode(
                    input = original,
                    output = output,
                ) { success, _ ->
                    if (cont.isActive) cont.resume(success) {}
                }
                cont.invokeOnCancellation { cancel() }
            }
        }
        // A failed transcode counts as failed even when it left a partial output.
        if (!transcoded || output.length() <= 0L) {
            throw IllegalArgumentException(
                "Video preparation failed. Your original is saved for retry.",
            )
        }
        // If transcoding did not shrink the file (say 25 MB in, 26 MB out), the original is kept
        // and the output deleted.
        if (output.length() >= original.length()) {
            output.delete()
            return original
        }
        return output
    }

    /**
     * Uploads a recorded voice note and returns its download URL, or null on
     * failure.
     */
    suspend fun uploadVoiceNote(file: File, ownerId: String): String? = runCatching {
        // A repeated file name for the same owner overwrites the earlier note.
        val path = "voice/${ownerId}/${file.name}"
        withContext(Dispatchers.IO) {
            val ref = Firebase.storage.reference.child(path)
            file.inputStream().use { input ->
                ref.putStream(input, storageMetadata { contentType = "audio/m4a" })
                    .await()
            }
            ref.downloadUrl.await().toString()
        }
    }.onFailure { e ->
        // Rethrown so a cancelled upload stops its caller.
        if (e is CancellationException) throw e
        // Any other failure is logged and then becomes null through getOrNull.
        Log.e("TrybeVoice", "voice note upload failed", e)
    }.getOrNull()
}
