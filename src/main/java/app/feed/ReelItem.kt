package app.feed

import app.core.model.Reel

/**
 * A reel in the feed.
 */
internal data class ReelItem(val reel: Reel) : FeedItem() {
    /**
     * Prints "Reel(...)" rather than the data class default "ReelItem(...)".
     */
    override fun toString(): String = "Reel(reel=$reel)"
}
