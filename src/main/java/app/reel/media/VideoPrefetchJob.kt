package app.reel.media

import android.content.Context
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import java.util.Collections
import java.util.concurrent.CancellationException

/**
 * Warms the video cache with the first [PREFETCH_BYTES] of each URL in turn,
 * skipping URLs whose leading bytes are already cached.
 */
class VideoPrefetchJob(
    private val urls: List<String>,
    private val context: Context,
) {
    suspend fun prefetch(scope: CoroutineScope) {
        // Waits 500 ms before the first request and 250 ms between URLs.
        delay(PREFETCH_DELAY_MS)
        for ((index, url) in urls.withIndex()) {
            scope.ensureActive()
            if (index > 0) delay(PER_VIDEO_BREATHER_MS)
            val cache = VideoCache.cache(context)
            // Already cached if the leading PREFETCH_BYTES of this key are present.
            val cached = synchronized(cache) {
                val content = cache.c.l(url)
                // Counts as cached only when all 1,572,864 bytes (1.5 MiB) from offset 0 are
                // present.
                content != null && content.a(0L, PREFETCH_BYTES) >= PREFETCH_BYTES
            }
            if (cached) continue
            val uri = Uri.parse(url)
            Y1.l_2.n(uri, "The uri must be set.")
            val warmer = c2.j_2(
                VideoCache.dataSourceFactory(context).b(),
                b2.m_2(
                    uri,
                    0L,
                    1,
                    null,
                    Collections.emptyMap<String, String>(),
                    0L,
                    PREFETCH_BYTES,
                    null,
                    0,
                ),
            )
            // Cancel the writer once the calling job completes.
            @Suppress("UNCHECKED_CAST")
            val onCancel = scope.coroutineContext.job.invokeOnCompletion(
                CallbackAdapter(0, warmer) as (Throwable?) -> Unit,
            )
            try {
                warmer.a()
            } catch (e: CancellationException) {
                // Coroutine cancellation must propagate, not be logged as a prefetch failure.
                throw e
            } catch (e: Exception) {
                // Prefetch is best-effort: log and move on, or stop once the scope is no longer active.
                if (scope.isActive) Log.w("VideoCache", "reel prefetch failed: $url", e) else return
            } finally {
                // Disposing per URL keeps completion handlers from piling up on the job.
                onCancel.dispose()
            }
        }
    }

    private companion object {
        const val PREFETCH_DELAY_MS = 500L
        const val PER_VIDEO_BREATHER_MS = 250L
        const val PREFETCH_BYTES = 1_572_864L
    }
}
