package app.stream

import app.livekit.LiveKitManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json

/** Reads the room's data messages: "cohost" signals go to the manager's onSignal, "gift" events to [events]. */
class StreamMessageHandler(private val events: MutableSharedFlow<StreamEvent>) {
    private val json = Json { ignoreUnknownKeys = true }

    fun handle(manager: LiveKitManager, topic: String?, data: ByteArray) {
        val text = data.decodeToString()
        when (topic) {
            "cohost" -> runCatching { json.decodeFromString(CohostMessage.serializer(), text) }.getOrNull()
                ?.takeIf { it.t == "cohost" }
                ?.let { manager.onSignal?.invoke(it.userId, it.signal, it.from) }
            "gift" -> runCatching { json.decodeFromString(GiftWireEvent.serializer(), text) }.getOrNull()
                ?.let { events.tryEmit(StreamEvent.Gift(it)) }
        }
    }
}
