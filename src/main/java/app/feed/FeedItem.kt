/*
 * Defines the home feed's item model: a sealed FeedItem whose companion functions build the
 * ReelItem and StreamItem subclasses, plus aliases that give these and the feed view model other
 * names, and the tab enum.
 */
package app.feed

import app.core.model.Reel

/** An entry of the home feed: a reel ([ReelItem]) or a live stream ([StreamItem]). */
sealed class FeedItem {
    /** ReelsViewModel builds the feed under the names CatalogItem.ReelItem and CatalogItem.StreamItem. */
    companion object {
        /**
         * Each factory returns the new subclass instance typed as FeedItem, so a list built from
         * these calls holds the sealed type.
         */
        fun ReelItem(reel: Reel): FeedItem = app.feed.ReelItem(reel)
        fun StreamItem(stream: app.core.model.StreamItem): FeedItem = app.feed.StreamItem(stream)
    }
}

typealias CatalogItem = FeedItem

/** The live streams of the feed, as loadLiveStreams returns them. */
typealias VideoDto = app.core.model.StreamItem

/** The view model of the feed pages, as FeedPager names it. */
typealias ProfileViewModel = ReelsViewModel

/** The home feed's tabs. */
enum class FeedTab { FOR_YOU, FOLLOWING, LIVE }
