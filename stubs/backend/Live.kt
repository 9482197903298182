// Stand-in for the app's backend: ticketed live events, audio rooms, PK battles and 1:1 calls.
package backend

import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

const val BATTLE_MILLIS = 5 * 60_000L
/** A call nobody answers within this time counts as missed. */
const val RING_MILLIS = 60_000L

class Event(val id: String, val hostId: String, val title: String, val description: String?, val priceNaira: Int, val priceCoins: Int, val startsAt: String) {
    var status = "scheduled"
    val createdAt = now()
    val tickets = mutableSetOf<String>()
    val room get() = "event-$id"
}

class AudioRoom(val id: String, val hostId: String, val title: String) {
    var isLive = true
    val createdAt = now()
    var endedAt: Long? = null
    /** userId → role ("host", "speaker", "listener") and raised hand. */
    val people = LinkedHashMap<String, Seat>()
    val room get() = "audio-$id"
}
class Seat(var role: String) { var hand = false }

class Battle(val id: String, val hostA: String, val hostB: String, val streamA: String) {
    var streamB: String? = null
    var status = "pending"
    var scoreA = 0
    var scoreB = 0
    var winner: String? = null
    var startedAt: Long? = null
    var endsAt: Long? = null
    val createdAt = now()
    val room get() = "battle-$id"
}

class CallRec(val id: String, val callerId: String, val calleeId: String, val type: String) {
    var status = "ringing"
    val createdAt = now()
    val room get() = "call-$id"
}

private fun startsAt(s: String): String = runCatching { Instant.parse(s) }
    .recoverCatching { OffsetDateTime.parse(s).toInstant() }
    .recoverCatching { LocalDateTime.parse(s).toInstant(ZoneOffset.UTC) }
    .getOrNull()?.toString() ?: fail(400, "startsAt must be an ISO date and time")

fun Store.eventJson(e: Event) = obj(
    "id" to e.id, "hostUserId" to e.hostId, "title" to e.title, "description" to e.description, "priceNaira" to e.priceNaira,
    "priceCoins" to e.priceCoins, "startsAt" to e.startsAt, "status" to e.status, "host" to users[e.hostId]?.let(::chatUser),
    "createdAt" to iso(e.createdAt),
)

fun Store.roomJson(r: AudioRoom) = obj(
    "id" to r.id, "hostUserId" to r.hostId, "title" to r.title, "room" to r.room, "isLive" to r.isLive,
    "listenerCount" to r.people.size, "host" to userRef(r.hostId), "createdAt" to iso(r.createdAt), "endedAt" to iso(r.endedAt),
)

/** Ends a battle: the higher score wins, a tie has no winner. */
fun finish(b: Battle) {
    b.status = "ended"
    b.winner = if (b.scoreA > b.scoreB) b.hostA else if (b.scoreB > b.scoreA) b.hostB else null
    if (b.endsAt?.let { it > now() } != false) b.endsAt = now()
}

fun Store.battle(id: String) = (battles[id] ?: fail(404, "Battle not found"))
    .also { if (it.status == "active" && now() >= it.endsAt!!) finish(it) }

fun Store.battleJson(b: Battle) = obj(
    "id" to b.id, "room" to b.room, "hostAUserId" to b.hostA, "hostBUserId" to b.hostB, "hostAStreamId" to b.streamA,
    "hostBStreamId" to b.streamB, "status" to b.status, "scoreA" to b.scoreA, "scoreB" to b.scoreB, "winnerUserId" to b.winner,
    "startedAt" to iso(b.startedAt), "endsAt" to iso(b.endsAt), "hostA" to userRef(b.hostA), "hostB" to userRef(b.hostB),
    "createdAt" to iso(b.createdAt),
)

fun Store.call(id: String) = (calls[id] ?: fail(404, "Call not found"))
    .also { if (it.status == "ringing" && now() - it.createdAt > RING_MILLIS) it.status = "missed" }

internal fun BackendServer.liveRoutes() {
    fun Call.event(): Event = db.events[param("id")] ?: fail(404, "Event not found")
    fun Call.hosted(): Event = event().also { if (it.hostId != me.id) fail(403, "Only the host can do this") }
    fun Call.room(): AudioRoom = db.rooms[param("id")] ?: fail(404, "Room not found")
    fun Call.liveRoom(): AudioRoom = room().also { if (!it.isLive) fail(409, "This room has ended") }
    fun Call.lk(room: String, publish: Boolean) = obj("token" to liveKitToken(me, room, publish), "url" to livekitUrl, "livekitUrl" to livekitUrl, "room" to room)

    get("/events") { obj("events" to db.events.values.sortedBy { it.startsAt }.map { db.eventJson(it) }) }
    get("/events/{id}") {
        val e = event()
        JsonObject(db.eventJson(e) - "host" + obj("hasTicket" to (me.id in e.tickets), "isHost" to (e.hostId == me.id), "host" to db.userRef(e.hostId)))
    }
    post("/events") {
        val e = Event(newId(), me.id, str("title").trim(), opt("description")?.ifBlank { null }, int("priceNaira", 0), int("priceCoins", 0), startsAt(str("startsAt")))
        if (e.priceNaira < 0 || e.priceCoins < 0) fail(400, "Prices can't be negative")
        db.events[e.id] = e
        db.eventJson(e)
    }
    post("/events/{id}/buy-coins") {
        val e = event()
        if (e.status == "ended") fail(409, "This event has ended")
        if (e.hostId != me.id && me.id !in e.tickets) {
            if (e.priceCoins > 0 && db.spend(me, e.priceCoins, "Ticket: ${e.title}")) db.earn(db.user(e.hostId), e.priceCoins, "Ticket sold: ${e.title}")
            e.tickets += me.id
        }
        obj("ticket" to true)
    }
    post("/events/{id}/start") {
        val e = hosted()
        if (e.status == "ended") fail(409, "This event has ended")
        e.status = "live"
        JsonObject(lk(e.room, true) + ("event" to db.eventJson(e)))
    }
    post("/events/{id}/end") { val e = hosted(); e.status = "ended"; obj("event" to db.eventJson(e)) }
    post("/events/{id}/token") {
        val e = event()
        val host = e.hostId == me.id
        if (!host && me.id !in e.tickets) fail(403, "Buy a ticket to watch this event")
        if (e.status != "live") fail(409, if (e.status == "ended") "This event has ended" else "This event hasn't started yet")
        lk(e.room, host)
    }

    get("/audio-rooms") { obj("rooms" to db.rooms.values.filter { it.isLive }.reversed().map { db.roomJson(it) }) }
    get("/audio-rooms/{id}") {
        val r = room()
        val all = r.people.map { (id, seat) -> seat to obj("userId" to id, "role" to seat.role, "handRaised" to seat.hand, "user" to db.userRef(id)) }
        obj("room" to db.roomJson(r), "speakers" to all.filter { it.first.role != "listener" }.map { it.second },
            "raisedHands" to all.filter { it.first.hand }.map { it.second }, "participants" to all.map { it.second })
    }
    post("/audio-rooms") {
        val r = AudioRoom(newId(), me.id, str("title").trim())
        r.people[me.id] = Seat("host")
        db.rooms[r.id] = r
        obj("room" to db.roomJson(r), "token" to liveKitToken(me, r.room, true), "livekitUrl" to livekitUrl)
    }
    post("/audio-rooms/{id}/join") {
        val r = liveRoom()
        val seat = r.people.getOrPut(me.id) { Seat("listener") }
        obj("token" to liveKitToken(me, r.room, seat.role != "listener"), "room" to r.room, "livekitUrl" to livekitUrl, "role" to seat.role)
    }
    post("/audio-rooms/{id}/raise-hand") {
        val seat = liveRoom().people[me.id] ?: fail(403, "Join the room first")
        if (seat.role == "listener") seat.hand = true
        null
    }
    post("/audio-rooms/{id}/grant-speak") {
        val r = liveRoom()
        if (r.hostId != me.id) fail(403, "Only the host can invite speakers")
        val seat = r.people[str("userId")] ?: fail(404, "That user isn't in this room")
        if (seat.role == "listener") seat.role = "speaker"
        seat.hand = false
        null
    }
    post("/audio-rooms/{id}/end") {
        val r = room()
        if (r.hostId != me.id) fail(403, "Only the host can end this room")
        r.isLive = false
        r.endedAt = r.endedAt ?: now()
        null
    }

    // An invite waits as "pending"; it becomes active when the opponent invites back from their own live
    // stream (that is the accept), and ends without a winner when either host ends it first (declined).
    post("/battles/invite") {
        val other = db.user(str("opponentUserId"))
        if (other === me) fail(400, "You can't battle yourself")
        val s = db.stream(str("hostStreamId"))
        if (s.userId != me.id || s.endedAt != null) fail(409, "Go live before inviting someone to a battle")
        val waiting = db.battles.values.filter { it.status == "pending" }
        waiting.find { it.hostA == other.id && it.hostB == me.id }?.let { b ->
            b.streamB = s.id
            b.status = "active"
            b.startedAt = now()
            b.endsAt = now() + BATTLE_MILLIS
            return@post db.battleJson(b)
        }
        val b = waiting.find { it.hostA == me.id && it.hostB == other.id }
            ?: Battle(newId(), me.id, other.id, s.id).also {
                db.battles[it.id] = it
                db.notify(other.id, "battle", me.id, "${me.username} invited you to a PK battle")
            }
        db.battleJson(b)
    }
    get("/battles/{id}") { db.battleJson(db.battle(param("id"))) }
    post("/battles/{id}/gift") {
        val b = db.battle(param("id"))
        if (b.status != "active") fail(409, "This battle isn't active")
        val side = str("side").uppercase()
        if (side != "A" && side != "B") fail(400, "side must be A or B")
        val amount = int("coinAmount")
        if (amount <= 0) fail(400, "coinAmount must be positive")
        val host = db.user(if (side == "A") b.hostA else b.hostB)
        val real = db.spend(me, amount, "Battle gift to ${host.username}")
        if (real) db.earn(host, amount, "Battle gift from ${me.username}")
        if (side == "A") b.scoreA += amount else b.scoreB += amount
        obj("scoreA" to b.scoreA, "scoreB" to b.scoreB, "coinBalance" to if (real) me.coins else me.sandboxCoins)
    }
    post("/battles/{id}/end") {
        val b = db.battle(param("id"))
        if (me.id != b.hostA && me.id != b.hostB) fail(403, "Only the battle's hosts can end it")
        if (b.status != "ended") finish(b)
        db.battleJson(b)
    }

    fun Call.callJoin(c: CallRec) = obj("token" to liveKitToken(me, c.room, true), "room" to c.room, "livekitUrl" to livekitUrl, "callId" to c.id)
    post("/calls/start") {
        val callee = db.user(str("calleeId"))
        if (callee === me) fail(400, "You can't call yourself")
        if (db.blocked(me.id, callee.id)) fail(403, "You can't call this user")
        val type = opt("callType") ?: "voice"
        if (type != "voice" && type != "video") fail(400, "callType must be voice or video")
        val c = CallRec(newId(), me.id, callee.id, type)
        db.calls[c.id] = c
        callJoin(c)
    }
    post("/calls/{id}/answer") {
        val c = db.call(param("id"))
        if (c.calleeId != me.id) fail(403, "This call isn't for you")
        if (c.status != "ringing") fail(409, "This call is no longer ringing (${c.status})")
        c.status = "accepted"
        callJoin(c)
    }
    post("/calls/{id}/status") {
        val c = db.call(param("id"))
        if (me.id != c.callerId && me.id != c.calleeId) fail(403, "This call isn't yours")
        c.status = str("status").trim()
        null
    }
    get("/calls/incoming") {
        val c = db.calls.values.filter { it.calleeId == me.id }.map { db.call(it.id) }.lastOrNull { it.status == "ringing" }
        obj("call" to c?.let {
            val caller = db.users[it.callerId]
            obj("callId" to it.id, "channelName" to it.room, "callerId" to it.callerId, "calleeId" to it.calleeId,
                "callerName" to caller?.displayName, "callerAvatar" to caller?.avatarURL, "callType" to it.type,
                "status" to it.status, "createdAt" to iso(it.createdAt))
        })
    }
}
