/*
 * Transcodes a local video file into a smaller H.264 video with AAC audio as a suspending call.
 * transcode scales the source width and height, builds a media item with a resize effect, sets up
 * a transformer with encoder, muxer and listener objects, and starts it on the current thread's
 * looper or else the main one. The coroutine stays suspended until its continuation is resumed. A
 * TranscodeListener registered before the start receives that continuation, and on cancellation
 * the transformer and output file are handed to TranscodeCancelHandler.
 */
package app.reel.media

import V1.H_2
import V1.K_2

import Z4.L
import Z4.N
import Z4.j0_2

import android.content.Context
import android.net.Uri
import android.os.Looper

import androidx.media3.effect.DefaultVideoFrameProcessor

import e2.U_2
import e2.d0_2

import h3.O_2
import h3.X_2
import h3.Y_2
import h3.h0_2

import java.io.File
import java.util.Collections

import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only the first two members of sizePair are used, as the source width and height.
 */
class TranscodeCoroutine(
    private val sizePair: Triple<Int, Int, *>,
    private val sourceFile: File,
    private val context: Context,
    private val outputFile: File
) {
    suspend fun transcode(): Unit = suspendCancellableCoroutine { continuation ->
        val (width, height) = sizePair
        // Longest side at most 1280 px, both sides even and at least 2
        val maxSide = 1280
        // min holds the scale at 1.0 at most, so smaller videos are never upscaled. For example,
        // 1920x1080 gives 1280/1920 ≈ 0.667 and becomes 1280x720, while 640x481 keeps a scale of
        // 1.0 and its odd height rounds down to 480.
        val scale = min(1.0, maxSide.toDouble() / max(width, height))
        val targetWidth = max(2, ((width * scale).toInt() / 2) * 2)
        val targetHeight = max(2, ((height * scale).toInt() / 2) * 2)
        val uri = Uri.fromFile(sourceFile)
        // Media item for the source file
        val clippingBuilder = V1.w_2()
        val liveBuilder = V1.z_2()
        val requestMetadata = V1.C_2.a
        val localConfiguration = if (uri != null) {
            V1.B_2(uri, null, null, Collections.EMPTY_LIST, j0_2.p, -9223372036854775807L)
        } else {
            null
        }
        val mediaItem = V1.E_2(
            "",
            V1.y_2(clippingBuilder),
            localConfiguration,
            V1.A_2(liveBuilder),
            H_2.B,
            requestMetadata
        )
        val durationUs = if (localConfiguration == null) -9223372036854775807L else Y1.C_2.N(localConfiguration.e)
        // The effect list holds one video effect, sized to the even target dimensions computed
        // above.
        val effects = h3.w_2(emptyList(), listOf(U_2.d(targetWidth, targetHeight)))
        val editedItem = h3.u_2(mediaItem, false, false, durationUs, -2147483647, effects)
        val appContext = context.applicationContext
        val maxDelayMs = Y_2.u
        val assetLoaderFactory = h3.e_2()
        val videoFrameProcessorFactory = DefaultVideoFrameProcessor.Factory.Builder().build()
        val muxerFactory = C5.c_2(21)
        val muxerMimeTypes = muxerFactory.m as h3.e_2
        // The transformer is tied to this looper. On a thread with no looper the main looper is
        // used, and the thread check further down then throws unless the call is already on the
        // main thread.
        var looper = Looper.myLooper()
        if (looper == null) {
            looper = Looper.getMainLooper()
        }
        val listeners = Y1.s_2(looper, Y1.y_2.a, h3.z_2())
        val videoMimeType = K_2.l("video/avc")
        Y1.l_2.d("Not a video MIME type: " + videoMimeType, K_2.k(videoMimeType))
        val audioMimeType = K_2.l("audio/mp4a-latm")
        Y1.l_2.d("Not an audio MIME type: " + audioMimeType, K_2.h(audioMimeType))
        // Encoder requests a 2.5 Mbps video bitrate
        val encoderFactoryBuilder = h3.r_2(context)
        encoderFactoryBuilder.n = h0_2(2500000, -1, -1, false)
        val encoderFactory = h3.r_2(encoderFactoryBuilder)
        // The listener is added before the transformer is built, because listeners is passed into
        // its constructor below.
        listeners.a(TranscodeListener(continuation))
        val requestAudioMimeType: String?
        if (audioMimeType != null) {
            requestAudioMimeType = K_2.l(audioMimeType)
            Y1.l_2.d(
                "Not an audio MIME type: " + requestAudioMimeType,
                requestAudioMimeType == null || K_2.h(requestAudioMimeType)
            )
        } else {
            requestAudioMimeType = null
        }
        val requestVideoMimeType: String?
        if (videoMimeType != null) {
            requestVideoMimeType = K_2.l(videoMimeType)
            Y1.l_2.d(
                "Not a video MIME type: " + requestVideoMimeType,
                requestVideoMimeType == null || K_2.k(requestVideoMimeType)
            )
        } else {
            requestVideoMimeType = null
        }
        val request = X_2(-1, 0, requestAudioMimeType, requestVideoMimeType)
        // The muxer has to support every requested sample MIME type
        val audioSampleMimeType = request.b
        // Each requested sample type is checked against what the muxer lists for its track kind,
        // before the transformer is built or started.
        if (audioSampleMimeType != null) {
            val supported = muxerMimeTypes.a(K_2.g(audioSampleMimeType)).contains(audioSampleMimeType)
            Y1.l_2.k("Unsupported sample MIME type " + audioSampleMimeType, supported)
        }
        val videoSampleMimeType = request.c
        if (videoSampleMimeType != null) {
            val supported = muxerMimeTypes.a(K_2.g(videoSampleMimeType)).contains(videoSampleMimeType)
            Y1.l_2.k("Unsupported sample MIME type " + videoSampleMimeType, supported)
        }
        val transformer = Y_2(
            appContext,
            request,
            maxDelayMs,
            listeners,
            assetLoaderFactory,
            videoFrameProcessorFactory,
            encoderFactory,
            muxerFactory,
            looper
        )
        // Registered before the transformer starts, so a cancellation from here on reaches the
        // transformer and the output file.
        continuation.invokeOnCancellation(TranscodeCancelHandler(transformer, 0, outputFile))
        val outputPath = outputFile.path
        // The composition holds a single sequence with the one edited item. The empty array adds
        // no further sequences, so the check below that at least one sequence exists passes.
        val sequence = h3.v_2(t4.i_2(arrayOf(editedItem)))
        val sequencesBuilder = L(4)
        sequencesBuilder.a(sequence)
        sequencesBuilder.b(arrayOf<h3.v_2>())
        val sequences = sequencesBuilder.g()
        Y1.l_2.d("The composition must contain at least one EditedMediaItemSequence.", !sequences.isEmpty())
        val composition = h3.m_2(N.s(sequences), d0_2.l, h3.w_2.c, false, false)
        // The field writes and the start must happen on the transformer's looper thread. Any other
        // thread gets IllegalStateException before any state changes.
        if (Looper.myLooper() != transformer.j) {
            throw IllegalStateException("Transformer is accessed on the wrong thread.")
        }
        transformer.r = composition
        transformer.s = outputPath
        transformer.o.h()
        // Starts the export to outputPath. transcode returns once the continuation is resumed, not
        // when this call returns.
        transformer.b(
            composition,
            O_2(outputPath, transformer.i, transformer.n, 0, null, transformer.c),
            transformer.n,
            0L
        )
    }
}
