/*
 * Forwards GiftWireEvent values from the flow into the channel when the deduper accepts them;
 * other events are dropped.
 */
package app.stream

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

class CollectFlowJob<T>(
    private val flow: Flow<T>,
    private val deduper: EventDeduper,
    private val channel: Channel<T>,
) {
    suspend fun run() {
        flow.collect { event ->
            if (event is GiftWireEvent && deduper.accept(event, false)) channel.send(event)
        }
    }
}
