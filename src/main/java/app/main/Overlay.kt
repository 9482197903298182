/*
 * Lists every full-screen layer the signed-in shell can show over its tabs, each case carrying
 * only the data its screen needs, from a chat's key and partner to a call record, a stream or a
 * user id. Because the class is sealed, a `when` over it can cover every case without an else
 * branch.
 */
package app.main

import app.core.model.CallRecord
import app.core.model.StreamAccount
import app.core.model.StreamItem
import app.core.model.User

/** A full-screen layer of the signed-in shell, shown over the tabs (one at a time). */
sealed class Overlay {
    /**
     * chatId is used as given, for example the direct-message key that NewMessageScreen builds
     * from two user ids.
     */
    data class Chat(val chatId: String, val user: User) : Overlay()
    data class OutgoingCall(val user: User, val callType: String) : Overlay()
    data class IncomingCall(val call: CallRecord) : Overlay()
    data class ActiveCall(val call: CallRecord) : Overlay()
    data class WatchLive(val stream: StreamItem) : Overlay()
    data class Stories(val stories: List<StreamAccount>) : Overlay()
    data class Profile(val userId: String) : Overlay()
    data object Capture : Overlay()
    /** The user's own live; once live, [challenge] (if any) is offered a PK battle. */
    data class GoLive(val challenge: User? = null) : Overlay()
    data object Notifications : Overlay()
    data object Search : Overlay()
    data object Upload : Overlay()
    data object NewMessage : Overlay()
    data object Settings : Overlay()
}
