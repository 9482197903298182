/*
 * Decides whether a gift event should be shown. It drops malformed or stale events and repeated
 * ids, and lets a matching effect through only once across the chat and direct channels.
 */
package app.stream

import kotlin.math.abs

class EventDeduper {
    private val seen = LinkedHashSet<String>()
    private val deliveries = mutableListOf<Delivery>()

    fun accept(event: GiftWireEvent, chat: Boolean): Boolean {
        val now = System.currentTimeMillis()
        // Counts must lie in 1..99, and sentAt, in seconds, within 30 s of now: at now 1000.0,
        // sentAt 965 fails.
        val valid = event.count in 1..99 &&
            event.sentAt.isFinite() &&
            !abs(now / 1000.0 - event.sentAt).let { it > 30.0 }
        if (!valid) return false
        if (!seen.add(event.id)) return false
        // Keeps at most 600 ids, dropping the oldest first.
        while (seen.size > 600) seen.remove(seen.first())

        deliveries.removeAll { now - it.at > 30_000 }
        // The same effect already delivered through the other channel is shown only once.
        val key = "${event.senderId}|${event.giftId}|${event.count}"
        val crossChannel = deliveries.indexOfFirst { it.key == key && it.chat != chat }
        if (crossChannel >= 0) {
            // The pair is consumed, so a later third copy is shown.
            deliveries.removeAt(crossChannel); return false
        }
        deliveries += Delivery(key, chat, now)
        return true
    }

    companion object {
        /** The static form lowered code (MessageBatchLambda) calls. */
        @JvmStatic fun accept(deduper: EventDeduper, event: GiftWireEvent, chat: Boolean): Boolean = deduper.accept(event, chat)
    }
}
