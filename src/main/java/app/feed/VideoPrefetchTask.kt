/*
 * Starts background prefetching for a reel's videos and its thumbnail.
 */
package app.feed

import android.content.Context
import app.image.ImagePrefetchListener
import app.reel.media.VideoPrefetchJob
import app.reel.media.VideoPrefetcher
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.launch

class VideoPrefetchTask(
    private val context: Context,
    private val urls: ArrayList<String>,
    private val thumbnailUrl: String?,
) {
    fun run() {
        val applicationContext = context.applicationContext
        // HLS playlists are not prefetched.
        val urls = urls.filterNot { it.contains(".m3u8", ignoreCase = true) }.distinct()
        // The previous job is cancelled even when the new list is empty, so only the latest
        // request stays active.
        VideoPrefetcher.prefetchJob?.cancel()
        if (urls.isNotEmpty()) {
            VideoPrefetcher.prefetchJob =
                VideoPrefetcher.scope.launch(block = VideoPrefetchJob(urls, applicationContext))
        }
        // Blank or null thumbnail URLs are skipped. Otherwise the image is queued through Coil's
        // loader without waiting for the result.
        if (!thumbnailUrl.isNullOrBlank()) {
            val loader = context.imageLoader
            val request = ImageRequest.Builder(context)
            request.data(thumbnailUrl)
            request.listener(ImagePrefetchListener(thumbnailUrl, false))
            loader.enqueue(request.build())
        }
    }
}
