package app.stream

import app.api.ApiClient
import b7.c_2

suspend fun sendGift(
    viewModel: CoHostViewModel,
    msg: GiftWireEvent,
    streamId: String,
    item: GiftItem
) {
    viewModel.room.publishData2(c_2.d.b(GiftWireEvent.serializer(), msg), topic = "gift")
    // The gift is published to the room even if saving the message fails; a failure appends
    // nothing.
    runCatching { ApiClient.sendStreamMessage(streamId, "sent ${item.name} ×1") }
        .onSuccess { saved ->
            viewModel.events.value = viewModel.events.value + saved
        }
}
