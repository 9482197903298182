package app.reel.media

import android.content.Context
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import androidx.media3.common.util.Assertions
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheWriter
import java.util.concurrent.CancellationException

/**
 * Warms the video cache with the first [PREFETCH_BYTES] of each URL in turn,
 * skipping URLs whose leading bytes are already cached.
 */
class VideoPrefetchJob(
    private val urls: List<String>,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 500 ms before the first request and 250 ms between URLs.
        delay(PREFETCH_DELAY_MS)
        for ((index, url) in urls.withIndex()) {
            scope.ensureActive()
            if (index > 0) delay(PER_VIDEO_BREATHER_MS)
            val cache = VideoCache.cache(context)
            // Already cached if the leading PREFETCH_BYTES of this key are present.
            val cached = synchronized(cache) {
                // Counts as cached only when all 1,572,864 bytes (1.5 MiB) from offset 0 are
                // present.
                cache.getCachedBytes(url, 0L, PREFETCH_BYTES) >= PREFETCH_BYTES
            }
            if (cached) continue
            val uri = Uri.parse(url)
            Assertions.checkNotNull(uri, "The uri must be set.")
            val warmer = CacheWriter(
                VideoCache.dataSourceFactory(context).createDataSource(),
                DataSpec(uri, 0L, PREFETCH_BYTES),
                null,
                null,
            )
            // Cancel the writer once the calling job completes.
            @Suppress("UNCHECKED_CAST")
            val onCancel = scope.coroutineContext.job.invokeOnCompletion(
                CallbackAdapter(0, warmer) as (Throwable?) -> Unit,
            )
            try {
                warmer.cache()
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
