/*
 * Builds the media3 pieces that let reel videos stream through one shared disk cache. VideoCache
 * opens a single SimpleCache on first use. It wraps that cache in a CacheDataSource factory that
 * fetches misses over HTTP, and gives that factory to each looping ExoPlayer it builds.
 * VideoPrefetcher only holds the one prefetch job and an IO scope for it to run in.
 */
package app.reel.media

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.io.File

/** One on-disk cache of reel videos (200 MiB), shared by the players and the prefetcher. */
object VideoCache {
    /**
     * Stays null until the first cache() call, then is reused, because SimpleCache locks its
     * folder and a second instance over the same directory would fail.
     */
    private var cache: SimpleCache? = null

    /**
     * Synchronized so that two threads calling at once can't both see null and open the folder
     * twice.
     */
    @Synchronized
    fun cache(context: Context): SimpleCache = cache ?: SimpleCache(
        File(context.applicationContext.cacheDir, "reel-videos"),
        LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024),
        StandaloneDatabaseProvider(context.applicationContext),
    ).also { cache = it }

    /**
     * Each call builds a new factory over the same cache. FLAG_IGNORE_CACHE_ON_ERROR makes a cache
     * read error fall back to the network for the rest of that request.
     */
    fun dataSourceFactory(context: Context): CacheDataSource.Factory = CacheDataSource.Factory()
        .setCache(cache(context))
        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    /** A looping player of [url] that reads through the cache. */
    fun player(context: Context, url: String): ExoPlayer = ExoPlayer.Builder(context)
        .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory(context)))
        .build()
        .apply {
            setMediaItem(MediaItem.fromUri(url))
            repeatMode = Player.REPEAT_MODE_ONE
            // prepare() starts loading at once, before playback is requested.
            prepare()
        }
}

/** The running prefetch (at most one) and the scope it runs in. */
object VideoPrefetcher {
    var prefetchJob: Job? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
