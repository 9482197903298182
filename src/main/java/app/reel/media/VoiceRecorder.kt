/*
 * Records one voice note at a time. start() opens a MediaRecorder that writes 64 kbps, 44.1 kHz
 * AAC into a new cache file, and stop() ends the recording and keeps the file only if it is long
 * enough. recorder, file and startedAt are shared state: start sets them, and stop, release and
 * discard clear them. discard also deletes the file; release does not.
 */
package app.reel.media

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import java.util.UUID

/** One voice note being recorded with the microphone into an AAC/MPEG-4 file in the cache. */
class VoiceRecorder {
    var recorder: MediaRecorder? = null
    var file: File? = null
    var startedAt = 0L

    /** Starts recording; false (and nothing kept) when the microphone can't be opened. */
    fun start(context: Context): Boolean = runCatching {
        val out = File(context.cacheDir, "voice-" + UUID.randomUUID() + ".m4a")
        // MediaRecorder(Context) exists from API 31; older versions use the deprecated constructor
        // with no arguments.
        val media = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else @Suppress("DEPRECATION") MediaRecorder()
        // Kept at once, so discard() releases it if a step below fails.
        recorder = media
        // MediaRecorder needs the source, then the output format, then the encoder settings and
        // the file, all before prepare(); another order throws, and the failure ends in discard().
        media.setAudioSource(MediaRecorder.AudioSource.MIC)
        media.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        media.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        media.setAudioEncodingBitRate(64000)
        media.setAudioSamplingRate(44100)
        media.setOutputFile(out.absolutePath)
        file = out
        media.prepare()
        media.start()
        startedAt = System.currentTimeMillis()
        true
    }.getOrElse {
        discard()
        false
    }

    /**
     * Stops and returns the file with its length in seconds, or null (the file deleted) when it is
     * empty, shorter than 0.6 s or the recorder fails to stop.
     */
    fun stop(): Pair<File, Double>? {
        val media = recorder ?: return null
        val out = file
        // Measured before stopping. For example, 400 ms gives 0.4 s, which is below the 0.6 s
        // minimum, so the file is deleted and null is returned.
        val seconds = (System.currentTimeMillis() - startedAt) / 1000.0
        recorder = null
        file = null
        return runCatching {
            media.stop()
            media.release()
            if (out != null && out.length() > 0L && seconds >= 0.6) out to seconds else null
        }.getOrElse {
            runCatching { media.release() }
            null
        } ?: run { out?.delete(); null }
    }

    /** Releases the microphone, keeping [file]. */
    fun release() {
        recorder?.let { runCatching { it.release() } }
        recorder = null
    }

    /** Releases the microphone and deletes the unsent file. */
    fun discard() {
        release()
        file?.delete()
        file = null
    }

    companion object {
        /** Where finished voice notes are uploaded. */
        val uploader = MediaUploader
    }
}
