/*
 * Bridges transformer callbacks to a suspended coroutine. The listener resumes it once, with
 * success or failure, and the cancel handler runs on cancellation.
 */
package app.reel.media

import kotlinx.coroutines.CancellableContinuation
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes the transcode when the transformer reports completion or an error. */
class TranscodeListener(private val continuation: CancellableContinuation<Unit>) {
    fun onCompleted() {
        // The isActive check drops a second or late callback, since a continuation may be resumed
        // only once.
        if (continuation.isActive) continuation.resume(Unit)
    }

    fun onError(error: Exception) {
        if (continuation.isActive) continuation.resumeWithException(error)
    }
}

/** On cancellation, kind 0 cancels the transformer and deletes its partial output. */
class TranscodeCancelHandler(private val transformer: h3.Y_2, private val kind: Int, private val output: File) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        transformer.d()
        if (kind == 0) output.delete()
    }
}
