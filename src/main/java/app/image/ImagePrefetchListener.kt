/*
 * A Coil request listener that reacts only to failures and tags each with its URL.
 */
package app.image

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest

/** Logs a failed image prefetch of [url]; [quiet] leaves it unlogged. */
class ImagePrefetchListener(private val url: String, private val quiet: Boolean) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // The throwable is passed so Log.w records its stack trace.
        if (!quiet) Log.w("ImagePrefetch", "prefetch failed: $url", result.throwable)
    }
}
