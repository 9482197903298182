// Stand-in for the app's backend: direct messages between two users (conversation ids dm#<a>#<b>, sorted).
package backend

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

class Dm(
    val id: String, val conversationId: String, val senderId: String, val recipientId: String,
    val content: String, val type: String, val mediaURL: String?, val mediaDuration: Double?,
) {
    var read = false
    val createdAt = now()
}

fun Store.dmJson(m: Dm) = obj(
    "id" to m.id, "conversationId" to m.conversationId, "senderId" to m.senderId, "recipientId" to m.recipientId,
    "sender" to userRef(m.senderId), "content" to m.content, "messageType" to m.type, "mediaURL" to m.mediaURL,
    "mediaDuration" to m.mediaDuration, "isRead" to m.read, "createdAt" to iso(m.createdAt),
)

/** The conversation id of the path and the other participant; only its two participants may use it. */
private fun Call.conversation(): Pair<String, String> {
    val id = param("id")
    val parts = id.split('#')
    if (parts.size != 3 || parts[0] != "dm" || parts[1] >= parts[2]) fail(404, "Conversation not found")
    if (me.id !in parts) fail(403, "This conversation isn't yours")
    return id to (if (parts[1] == me.id) parts[2] else parts[1])
}

internal fun BackendServer.messageRoutes() {
    // The other person is listed first, as the inbox shows the first participant.
    get("/messages/conversations") {
        val mine = db.dms.filter { it.senderId == me.id || it.recipientId == me.id }.groupBy { it.conversationId }
        obj("conversations" to mine.entries.sortedByDescending { it.value.last().createdAt }.map { (id, msgs) ->
            obj(
                "id" to id, "participants" to id.split('#').drop(1).sortedBy { it == me.id }.mapNotNull { db.users[it] }.map(::chatUser),
                "lastMessage" to db.dmJson(msgs.last()), "isGroup" to false,
                "unreadCount" to msgs.count { it.recipientId == me.id && !it.read }, "updatedAt" to iso(msgs.last().createdAt),
            )
        })
    }
    get("/messages/conversation/{id}") {
        val (id, _) = conversation()
        obj("messages" to db.dms.filter { it.conversationId == id }.map { db.dmJson(it) })
    }
    post("/messages/conversation/{id}") {
        val (id, peer) = conversation()
        if (str("recipientId") != peer) fail(400, "recipientId isn't the other person in this conversation")
        db.user(peer)
        if (db.blocked(me.id, peer)) fail(403, "You can't message this user")
        val media = opt("mediaURL")?.takeIf { it.isNotBlank() }
        val content = opt("content").orEmpty()
        if (content.isBlank() && media == null) fail(400, "content is required")
        val m = Dm(newId(), id, me.id, peer, content, opt("messageType") ?: "text", media, (body["mediaDuration"] as? JsonPrimitive)?.doubleOrNull)
        db.dms += m
        db.notify(peer, "message", me.id, "${me.username}: ${content.take(80)}")
        db.dmJson(m)
    }
    post("/messages/conversation/{id}/read") {
        val (id, _) = conversation()
        db.dms.filter { it.conversationId == id && it.recipientId == me.id }.forEach { it.read = true }
        null
    }
}
