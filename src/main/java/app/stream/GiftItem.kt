package app.stream

/**
 * drawable may be null; emoji is always set.
 */
data class Gift(
    val id: String,
    val emoji: String,
    val name: String,
    val coinCost: Int,
    val motion: String,
    val drawable: Int?,
)

/** The gift as the stream jobs name it. */
typealias GiftItem = Gift
