package app.stream

/**
 * A recently shown gift effect, keyed by sender, gift and count, and tagged with
 * whether it arrived through chat.
 */
data class Delivery(val key: String, val chat: Boolean, val at: Long)
