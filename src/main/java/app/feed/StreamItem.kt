/*
 * Wraps one app.core.model.StreamItem as a FeedItem, printed as Stream(...).
 */
package app.feed

internal data class StreamItem(val stream: app.core.model.StreamItem) : FeedItem() {
    override fun toString(): String = "Stream(stream=$stream)"
}
