/*
 * Gives the stream code shared names: an alias for the stream view model, enums for a viewer's
 * co-host request and the host's go-live mode, a sealed room-event type whose only case wraps a
 * gift payload, and an overlay offset pair. The two GiftPose extensions add no state of their own:
 * reading or writing offsetX or offsetY reads or writes the same pose's x or y.
 */
package app.stream

/** The stream view model as the go-live, watch, heartbeat and gift jobs name it. */
typealias CoHostViewModel = StreamViewModel

/** A viewer's own co-host request. */
enum class InviteStatus { Pending, Accepted, Declined }

/** How the host goes live: from the phone camera, or from OBS (RTMP) with a server URL and stream key. */
enum class StreamMode { Camera, Obs }

/** Real-time events of a stream's room. */
sealed class StreamEvent {
    /** A gift sent over the room's "gift" data topic, or shown locally by its sender. */
    data class Gift(val data: GiftWireEvent) : StreamEvent() {
        /**
         * Derived from the wrapped payload on every read instead of being stored, so it always
         * equals data.id and can't drift from the payload.
         */
        val eventId: String get() = data.id
    }
}

/** Where a gift card sits, as fractions of the overlay's size. */
data class OverlayStyle(val offsetX: Float, val offsetY: Float)

/** A gift's horizontal offset, as drawGiftAnimation names GiftPose.x. */
var GiftPose.offsetX: Float
    get() = x
    set(value) { x = value }

/** A gift's vertical offset, as drawGiftAnimation names GiftPose.y. */
var GiftPose.offsetY: Float
    get() = y
    set(value) { y = value }
