// Stand-in for the app's backend: notifications, devices, blocks, reports, safety preferences and the moderation queue.
package backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.time.LocalDate
import java.time.Period

class Notice(val id: String, val userId: String, val type: String, val fromId: String?, val message: String, val streamId: String?) {
    var read = false
    val createdAt = now()
}

class Report(val id: String, val reporterId: String, val contentType: String, val contentId: String, val reportedUserId: String?, val reason: String) {
    var status = "open"
    var action: String? = null
    var note: String? = null
    val createdAt = now()
}

fun Store.reportJson(r: Report) = obj("id" to r.id, "kind" to "report", "contentType" to r.contentType, "contentId" to r.contentId,
    "reportedUserId" to r.reportedUserId, "reporterId" to r.reporterId, "reason" to r.reason, "status" to r.status,
    "createdAt" to iso(r.createdAt))

fun assetJson(a: Asset) = obj("id" to a.id, "kind" to "asset", "contentType" to a.contentType, "url" to a.url, "path" to a.path,
    "ownerId" to a.ownerId, "createdAt" to iso(a.createdAt))

/** What a moderator reviews: the reported content's media (with its type) and text. */
fun Store.evidence(r: Report): JsonObject {
    fun media(url: String?, fallback: String) = obj("mediaURL" to url, "contentType" to url?.let { u -> assets.values.find { it.url == u }?.contentType ?: fallback })
    val id = r.contentId
    val (m, text) = when (r.contentType.lowercase()) {
        "reel", "video" -> reels[id]?.let { media(it.videoURL, "video/mp4") to it.caption }
        "story" -> stories.find { it.id == id }?.let { media(it.mediaURL, if (it.mediaType == "video") "video/mp4" else "image/jpeg") to it.caption }
        "comment" -> comments.find { it.id == id }?.let { obj() to it.content }
        "message", "dm" -> dms.find { it.id == id }?.let { media(it.mediaURL, "image/jpeg") to it.content }
        "stream", "live" -> streams[id]?.let { obj() to it.title }
        "user", "profile" -> users[id]?.let { media(it.avatarURL, "image/jpeg") to it.bio }
        else -> null
    } ?: (obj() to null)
    return JsonObject(m + obj("text" to text))
}

private fun Store.removeContent(r: Report) {
    val id = r.contentId
    when (r.contentType.lowercase()) {
        "reel", "video" -> reels[id]?.let { deleteReel(it) }
        "story" -> stories.removeIf { it.id == id }
        "comment" -> comments.removeIf { it.id == id }
        "message", "dm" -> dms.removeIf { it.id == id }
        "stream", "live" -> streams[id]?.let { endStream(it) }
        else -> fail(400, "A ${r.contentType} can't be removed; suspend the user instead")
    }
}

/** The owner of the reported content, when the report didn't name one. */
private fun Store.ownerOf(r: Report): String? = r.reportedUserId ?: r.contentId.let { id ->
    reels[id]?.userId ?: stories.find { it.id == id }?.userId ?: comments.find { it.id == id }?.userId
        ?: dms.find { it.id == id }?.senderId ?: streams[id]?.userId ?: users[id]?.id
}

internal fun BackendServer.moderationRoutes() {
    fun Call.staff() { if (!me.isStaff) fail(403, "Only moderators can do this") }

    get("/notifications") {
        obj("notifications" to db.notifications.filter { it.userId == me.id }.reversed().take(limit(100)).map {
            obj("id" to it.id, "userId" to it.userId, "type" to it.type, "fromUser" to it.fromId?.let(db::userRef),
                "streamId" to it.streamId, "message" to it.message, "isRead" to it.read, "createdAt" to iso(it.createdAt))
        })
    }
    post("/notifications/read-all") { db.notifications.filter { it.userId == me.id }.forEach { it.read = true }; null }
    post("/notifications/send") {
        val to = db.user(str("recipientId"))
        if ((opt("senderId") ?: me.id) != me.id) fail(403, "You can only send notifications as yourself")
        val streamId = (body["metadata"] as? JsonObject)?.get("streamId")?.jsonPrimitive?.contentOrNull?.ifBlank { null }
        db.notify(to.id, opt("type") ?: "general", me.id, opt("body") ?: opt("title").orEmpty(), streamId)
        null
    }
    // This only records which user owns the device token. notify appends a Notice and sends
    // nothing to the device, so a push service is never contacted.
    post("/devices/register") { db.devices[str("deviceToken")] = me.id; null }

    get("/moderation/blocks") { obj("ids" to db.blocks.filter { it.first == me.id }.map { it.second }) }
    post("/moderation/blocks/{id}") {
        val other = db.user(param("id"))
        if (other === me) fail(400, "You can't block yourself")
        if (db.blocks.add(me.id to other.id)) {
            db.follows.remove(me.id to other.id)
            db.follows.remove(other.id to me.id)
        }
        null
    }
    delete("/moderation/blocks/{id}") { db.blocks.remove(me.id to param("id")); null }
    patch("/moderation/preferences") {
        // Under-18s and accounts without a date of birth can't turn sensitive content on.
        val locked = me.dateOfBirth?.let { Period.between(LocalDate.parse(it), LocalDate.now()).years < 18 } ?: true
        for (k in listOf("hideSensitiveContent", "hideExplicitLanguage")) (body[k] as? JsonPrimitive)?.booleanOrNull?.let { me.prefs[k] = it }
        if (locked) me.prefs["hideSensitiveContent"] = true
        obj("hideSensitiveContent" to (me.prefs["hideSensitiveContent"] ?: true), "hideExplicitLanguage" to (me.prefs["hideExplicitLanguage"] ?: true),
            "sensitiveContentLocked" to locked)
    }

    post("/moderation/reports") {
        val r = Report(newId(), me.id, str("contentType"), str("contentId"), opt("reportedUserId")?.ifBlank { null }, str("reason"))
        db.reports[r.id] = r
        null
    }
    // The moderation queue: open reports and uploaded public files nobody has reviewed yet.
    get("/moderation/reports") {
        staff()
        obj("items" to db.reports.values.filter { it.status == "open" }.map { db.reportJson(it) } +
            db.assets.values.filter { it.completed && it.purpose == "public" && it.review == null }.map(::assetJson))
    }
    get("/moderation/reports/{id}") {
        staff()
        val r = db.reports[param("id")] ?: fail(404, "Report not found")
        JsonObject(db.reportJson(r) + ("evidence" to db.evidence(r)))
    }
    post("/moderation/reports/{id}/resolve") {
        staff()
        val r = db.reports[param("id")] ?: fail(404, "Report not found")
        val action = str("action")
        if (r.status != "open") fail(409, "This report is already resolved")
        when (action) {
            "dismiss" -> Unit
            "remove" -> db.removeContent(r)
            "suspend" -> {
                val u = db.ownerOf(r)?.let { db.users[it] } ?: fail(400, "There is no user to suspend")
                u.suspended = true
                db.endSessions(u.id)
            }
            else -> fail(400, "action must be dismiss, remove or suspend")
        }
        r.status = "resolved"
        r.action = action
        r.note = opt("note")
        null
    }
    post("/moderation/assets/{id}/review") {
        staff()
        val a = db.assets[param("id")] ?: fail(404, "Asset not found")
        val decision = str("decision")
        if (decision != "approved" && decision != "rejected") fail(400, "decision must be approved or rejected")
        a.review = decision
        a.sensitive = bool("sensitive")
        a.explicitLanguage = bool("explicitLanguage")
        null
    }
}
