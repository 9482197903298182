package app.stream

/**
 * drawable may be null; emoji is always set.
 */
data class GiftItem(
    val id: String,
    val emoji: String,
    val name: String,
    val coinCost: Int,
    val motion: String,
    val drawable: Int?,
)
