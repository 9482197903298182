/*
 * Resumes a cancellable coroutine from either an OkHttp Callback or the s1.d_2 interface's two
 * methods. OkHttp success resumes with Unit, and a non-2xx status fails with HttpError holding the
 * code. a and b resume only while the continuation is still active.
 */
package app.reel.media

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class CallbackContinuation(
    val continuation: CancellableContinuation<Any?>,
) : Callback, s1.d_2<s1.j_2, t1.b_2> {
    override fun a(e: t1.b_2) {
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        }
    }

    override fun b(result: s1.j_2) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // The response is closed after its status is read; the body is never read, and Unit, not
        // the response, is passed on.
        response.use {
            if (it.isSuccessful) {
                continuation.resume(Unit)
            } else {
                continuation.resumeWithException(HttpError(it.code))
            }
        }
    }
}
