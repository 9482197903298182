/*
 * Runs VideoPrefetchTask inside a Compose effect, passing it a fresh ArrayList copy of the URLs.
 * The effect restarts whenever the URL list or the thumbnail changes. PreloadImages just forwards
 * to PreloadFeedMedia.
 */
package app.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.feed.VideoPrefetchTask

/** Warms the video cache with the next pages' videos and the image cache with the next thumbnail. */
@Composable
fun PreloadFeedMedia(urls: List<String>, thumbnailUrl: String?) {
    val context = LocalContext.current
    LaunchedEffect(urls, thumbnailUrl) { VideoPrefetchTask(context, ArrayList(urls), thumbnailUrl).run() }
}

/** The same preloading for the reels pager. */
@Composable
fun PreloadImages(urls: List<String>, nextThumbnailUrl: String?) = PreloadFeedMedia(urls, nextThumbnailUrl)
