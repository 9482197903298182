// Stand-in for the app's backend: live streams, OBS ingress, viewers and likes, co-host signals, stream chat.
package backend

/** A live stream without a heartbeat for this long drops out of the live list. */
private const val STALE_MILLIS = 120_000L
private val SIGNALS = setOf("pending_request", "accepted", "declined", "cleared", "pending_invite")

class Stream(val id: String, val userId: String, val title: String, val category: String, val source: String) {
    var isLive = source != "obs"
    var viewers = 0
    var likes = 0
    val startedAt = now()
    var endedAt: Long? = null
    var lastBeat = now()
    var ingressId: String? = null
    var streamKey: String? = null
    var obsConnected = false
    val signals = LinkedHashMap<String, String>()
    val room get() = "stream-$id"
}

class ChatLine(val id: String, val streamId: String, val userId: String, val content: String) { val createdAt = now() }

fun Store.stream(id: String) = streams[id] ?: fail(404, "Stream not found")

fun Store.streamJson(s: Stream) = obj(
    "id" to s.id, "userId" to s.userId, "user" to userRef(s.userId), "title" to s.title, "category" to s.category,
    "isLive" to s.isLive, "viewerCount" to s.viewers, "totalLikes" to s.likes, "startedAt" to iso(s.startedAt), "endedAt" to iso(s.endedAt),
)

fun Store.endStream(s: Stream) {
    s.isLive = false
    s.endedAt = s.endedAt ?: now()
    s.signals.clear()
    users[s.userId]?.isLive = false
}

/**
 * OBS pushing to the stream is imitated here. Only the obsConnect hook marks the stream live,
 * whereas a real ingress goes live when media actually arrives.
 */
internal fun BackendServer.obsStarted(streamId: String) {
    val s = db.streams[streamId] ?: throw IllegalArgumentException("No stream $streamId")
    check(s.ingressId != null && s.endedAt == null) { "Stream $streamId has no open OBS ingress" }
    s.obsConnected = true
    s.isLive = true
    s.lastBeat = now()
    db.users[s.userId]?.isLive = true
}

/**
 * liveKitToken signs nothing: its header says alg none and the part after the last dot is empty. A
 * real LiveKit server rejects such a token, because it accepts only tokens signed with the
 * project's API secret.
 */
private fun BackendServer.join(u: User, s: Stream, publish: Boolean, identity: String = u.id) =
    obj("token" to liveKitToken(u, s.room, publish, identity), "room" to s.room, "livekitUrl" to livekitUrl, "streamId" to s.id)

internal fun BackendServer.streamRoutes() {
    fun Call.own(): Stream = db.stream(param("id")).also { if (it.userId != me.id) fail(403, "Only the host can do this") }
    fun Call.open(): Stream = db.stream(param("id")).also { if (it.endedAt != null) fail(409, "This stream has ended") }

    get("/streams/live") {
        obj("streams" to db.streams.values.filter { it.isLive && now() - it.lastBeat < STALE_MILLIS }.reversed().map { db.streamJson(it) })
    }
    post("/streams/start") {
        val source = opt("source") ?: "app"
        if (source != "app" && source != "obs") fail(400, "source must be app or obs")
        db.streams.values.filter { it.userId == me.id && it.endedAt == null }.forEach { db.endStream(it) }
        val s = Stream(newId(), me.id, opt("title")?.trim()?.ifEmpty { null } ?: "${me.username} is live", opt("category") ?: "Just Chatting", source)
        db.streams[s.id] = s
        if (s.isLive) me.isLive = true
        join(me, s, true)
    }
    post("/streams/{id}/obs-ingress") {
        val s = own()
        if (s.endedAt != null) fail(409, "This stream has ended")
        if (s.ingressId == null) {
            s.ingressId = newId()
            s.streamKey = newId().replace("-", "")
        }
        // The RTMP address is a fixed loopback value. What happens next does not depend on any
        // push to it: only obsConnect turns the stream live.
        obj("ingressId" to s.ingressId, "rtmpUrl" to "rtmp://127.0.0.1:1935/live", "streamKey" to s.streamKey)
    }
    get("/streams/{id}/ingress-state") {
        val s = db.stream(param("id"))
        obj("connected" to s.obsConnected, "publishing" to (s.obsConnected && s.endedAt == null), "isLive" to s.isLive)
    }
    // A host watching their own stream (as in a PK battle) joins under a second identity, so that this connection
    // doesn't replace the one they publish from.
    post("/streams/{id}/viewer-token") { open().let { join(me, it, false, if (it.userId == me.id) me.id + "-viewer" else me.id) } }
    post("/streams/{id}/cohost-token") {
        val s = open()
        if (s.userId != me.id && s.signals[me.id] != "accepted") fail(403, "The host hasn't accepted you as a co-host")
        join(me, s, true)
    }
    post("/streams/{id}/end") { db.endStream(own()); null }
    post("/streams/{id}/likes") { db.stream(param("id")).likes++; null }
    post("/streams/{id}/viewers") {
        val s = db.stream(param("id"))
        s.viewers = (s.viewers + int("delta")).coerceAtLeast(0)
        null
    }
    // A co-host steps down: their signal is dropped.
    post("/streams/{id}/leave") { db.stream(param("id")).signals.remove(me.id); null }
    post("/streams/{id}/heartbeat") { own().also { if (it.endedAt != null) fail(409, "This stream has ended") }.lastBeat = now(); null }

    get("/streams/{id}/cohost/signals") { obj("signals" to db.stream(param("id")).signals) }
    post("/streams/{id}/cohost/signal") {
        val s = open()
        val target = str("userId")
        val signal = str("signal")
        if (signal !in SIGNALS) fail(400, "Unknown signal: $signal")
        if (s.userId != me.id) {
            if (target != me.id) fail(403, "You can only send your own co-host signal")
            if (signal == "accepted" && s.signals[me.id] != "pending_invite") fail(403, "The host hasn't invited you")
        }
        s.signals[target] = signal
        null
    }
    post("/streams/{id}/cohost/clear-signal") {
        val s = db.stream(param("id"))
        val target = str("userId")
        if (s.userId != me.id && target != me.id) fail(403, "You can only clear your own co-host signal")
        s.signals.remove(target)
        null
    }

    get("/messages/stream/{id}") {
        val id = db.stream(param("id")).id
        obj("messages" to db.chat.filter { it.streamId == id }.takeLast(limit(50)).map { db.chatJson(it) })
    }
    post("/messages/stream/{id}") {
        val c = ChatLine(newId(), open().id, me.id, str("content"))
        db.chat += c
        db.chatJson(c)
    }
}

fun Store.chatJson(c: ChatLine) = obj("id" to c.id, "streamId" to c.streamId, "userId" to c.userId, "user" to userRef(c.userId),
    "content" to c.content, "createdAt" to iso(c.createdAt))
