/*
 * Uploads picked media and exposes its progress through two state flows that the UI observes.
 * upload sets the flags, then takes one of two paths. A story is uploaded to a random storage key
 * and then registered through ApiClient, all inside that coroutine. A reel is handed to
 * WorkManager, and a separate observer coroutine follows the work until it finishes. pendingMedia
 * is cleared when a story attempt ends or a reel succeeds.
 */
package app.upload

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.ApiClient
import app.reel.media.uploadImageUri
import app.reel.media.enqueueReelUpload
import app.reel.media.uploadFileUri
import app.reel.media.getFileSize
import app.reel.media.getVideoMimeInfo
import com.belrotor.app.core.media.ReelUploadWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Handles uploading of the picked media (a story or a reel). Loading / message state is
 * exposed for the UI to render.
 */
class MediaUploadViewModel : ViewModel() {

    /**
     * Set true at the start of upload. Cleared in finally for stories, and for reels either when
     * enqueueing throws or when the work reaches a finished state.
     */
    private val _uploading = MutableStateFlow(false)
    val uploading: StateFlow<Boolean> = _uploading.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    // Media picked for upload; cleared once a story upload ends.
    val pendingMedia = MutableStateFlow<Uri?>(null)

    private var uploadJob: Job? = null

    fun upload(context: Context, uri: Uri, mediaType: String) {
        viewModelScope.launch {
            try {
                _uploading.value = true
                _message.value = "Uploading…"

                if (mediaType == "reel") {
                    enqueueUpload(context, uri, caption = "")
                } else {
                    uploadStory(context, uri, caption = "")
                }
            } catch (error: CancellationException) {
                // Rethrown so the coroutine stops on cancellation instead of reporting it as a
                // failed upload.
                throw error
            } catch (error: Exception) {
                Log.e("AppCreate", "upload failed", error)
                _message.value = error.message ?: "Upload failed."
                _uploading.value = false
            } finally {
                // Reels end asynchronously, so for a reel the flag stays true here and the work
                // observer clears it.
                if (mediaType != "reel") {
                    _uploading.value = false
                    pendingMedia.value = null
                }
            }
        }
    }

    /**
     * Posts a story from a picked local image or video Uri.
     */
    private suspend fun uploadStory(context: Context, uri: Uri, caption: String) {
        val mimeType = context.contentResolver.getType(uri)
        // A null MIME type counts as not a video, so that Uri takes the image path.
        val isVideo = mimeType?.startsWith("video/") == true

        val mediaURL: String
        val mediaType: String

        if (isVideo) {
            // Guard against very large video files: reject files larger than 300 MB.
            if (getFileSize(context, uri) > 314_572_800L) {
                throw IllegalArgumentException("That video is too large.")
            }
            val (uploadMimeType, extension) = getVideoMimeInfo(context, uri)
            val key = "stories/${UUID.randomUUID()}.$extension"
            mediaURL = withContext(Dispatchers.IO) {
                // The callback turns bytes into a whole percentage; for example, 50 sent of 200
                // shows "Uploading… 25%".
                uploadFileUri(context, uri, key, uploadMimeType) { sent, total ->
                    _message.value = "Uploading… ${sent * 100 / total}%"
                }
            }
            mediaType = "video"
        } else {
            val key = "stories/${UUID.randomUUID()}.jpg"
            mediaURL = withContext(Dispatchers.IO) {
                uploadImageUri(context, uri, key)
            }
            mediaType = "image"
        }

        // Both calls in upload pass an empty caption, and a blank caption is sent as null.
        ApiClient.createStory(
            mediaURL = mediaURL,
            mediaType = mediaType,
            caption = caption.ifBlank { null },
        )
        _message.value = "Story posted ✅"
    }

    /**
     * Enqueues the reel upload work and follows its state.
     */
    private suspend fun enqueueUpload(context: Context, uri: Uri, caption: String) {
        // The observer launched below keeps this context while it collects, so the application
        // context is used instead of the caller's.
        val appContext = context.applicationContext

        val workId = withContext(Dispatchers.IO) {
            enqueueReelUpload(appContext, uri, caption)
        }

        // Follow the enqueued worker's state and surface the outcome.
        uploadJob?.cancel()
        // Any earlier observer is cancelled first, so only the most recently enqueued reel writes
        // to the flows.
        uploadJob = viewModelScope.launch {
            WorkManager.getInstance(appContext).getWorkInfoByIdFlow(workId).collect { info ->
                if (info == null) {
                    return@collect
                }
                val succeeded = info.state == WorkInfo.State.SUCCEEDED
                val finished = info.state.isFinished
                when {
                    succeeded -> {
                        _message.value = "Reel posted ✅"
                    }
                    info.state == WorkInfo.State.FAILED -> {
                        // Shows the error text the worker put in its output, or a generic message
                        // if there is none.
                        _message.value = info.outputData
                            .getString(ReelUploadWorker.KEY_ERROR)
                            ?: "Reel failed to post."
                    }
                    info.state == WorkInfo.State.CANCELLED -> _message.value = "Reel upload cancelled."
                    else -> _message.value = "Posting…"
                }
                // Cancelled work also counts as finished: it clears uploading.
                if (finished) {
                    _uploading.value = false
                    if (succeeded) {
                        // Pending media stays set after a failure or a cancellation and is cleared
                        // only on success.
                        pendingMedia.value = null
                    }
                }
            }
        }
    }

}
