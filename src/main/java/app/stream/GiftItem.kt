package app.stream

/**
 * drawable may be null; emoji is always set.
 */
data class Gift(
    @JvmField val id: String,
    val emoji: String,
    @JvmField val name: String,
    @JvmField val coinCost: Int,
    val motion: String,
    val drawable: Int?,
)

/** The gift as the stream jobs name it. */
typealias GiftItem = Gift
