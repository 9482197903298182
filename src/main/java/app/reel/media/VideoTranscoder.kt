/*
 * Runs a video transcode in a coroutine and reports the outcome through a callback. transcode()
 * measures the input with getVideoSize and passes that into TranscodeCoroutine. On any error other
 * than cancellation it deletes the partial output before calling onDone(false, message). The
 * returned lambda cancels the job.
 */
package app.reel.media

import android.content.Context
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/** Re-encodes a video to at most 1280 px and about 2.5 Mbps H.264 (TranscodeCoroutine, media3 Transformer). */
class VideoTranscoder(private val context: Context) {
    /** Starts the transcode; [onDone] gets success and an error message. Returns a cancel action. */
    fun transcode(input: File, output: File, onDone: (Boolean, String?) -> Unit): () -> Unit {
        // Uses a fresh scope on the main thread for each call, so the returned cancel action is
        // the only way to stop this job.
        val job = CoroutineScope(Dispatchers.Main).launch {
            try {
                TranscodeCoroutine(getVideoSize(input), input, context, output).transcode()
                onDone(true, null)
            } catch (e: CancellationException) {
                // Rethrown so that a cancel stops the coroutine without calling onDone or deleting
                // the output.
                throw e
            } catch (e: Exception) {
                output.delete()
                onDone(false, e.message)
            }
        }
        return { job.cancel() }
    }

    companion object {
        /** Width, height and bitrate (bits/s) of a video; zeros when it can't be read. */
        fun getVideoSize(file: File): Triple<Int, Int, Int> = runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.path)
                fun key(k: Int) = retriever.extractMetadata(k)?.toIntOrNull() ?: 0
                Triple(key(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), key(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), key(MediaMetadataRetriever.METADATA_KEY_BITRATE))
            } finally {
                retriever.release()
            }
        }.getOrDefault(Triple(0, 0, 0))
    }
}
