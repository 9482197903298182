/*
 * Broadcasts a gift event as JSON on the room's "gift" topic, then posts a chat line naming the
 * item. The message is appended to the view model's messages only when that post succeeds.
 */
package app.stream

import app.api.ApiClient
import kotlinx.serialization.json.Json

suspend fun sendGift(
    viewModel: CoHostViewModel,
    msg: GiftWireEvent,
    streamId: String,
    item: GiftItem
) {
    viewModel.room.publishData(Json.encodeToString(GiftWireEvent.serializer(), msg), topic = "gift")
    runCatching { ApiClient.sendStreamMessage(streamId, "sent ${item.name} ×1") }
        .onSuccess { saved ->
            viewModel.messages.value = viewModel.messages.value + saved
        }
}
