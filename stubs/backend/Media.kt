// Stand-in for the app's backend: reels, likes, comments, stories and presigned uploads with stored files.
package backend

import java.net.URLEncoder

private const val STORY_TTL = 24 * 3_600_000L

class Reel(val id: String, val userId: String, val videoURL: String, val thumbnailURL: String?, val caption: String?) { val createdAt = now() }
class Comment(val id: String, val reelId: String, val userId: String, val content: String) { val createdAt = now() }
class Story(val id: String, val userId: String, val mediaURL: String, val mediaType: String, val caption: String?) { val createdAt = now() }

class Asset(val id: String, val ownerId: String, val path: String, val contentType: String, val purpose: String, val url: String) {
    var bytes: ByteArray? = null
    var completed = false
    /** "approved" or "rejected" once a moderator looked at it; rejected files are no longer served. */
    var review: String? = null
    var sensitive = false
    var explicitLanguage = false
    val createdAt = now()
}

fun Store.reel(id: String) = reels[id] ?: fail(404, "Reel not found")

/**
 * Every reel reports a viewCount of 0, because this stub keeps no view tally.
 */
fun Store.reelJson(r: Reel, viewer: String) = obj(
    "id" to r.id, "userId" to r.userId, "user" to userRef(r.userId), "videoURL" to r.videoURL,
    "thumbnailURL" to r.thumbnailURL, "caption" to r.caption, "likeCount" to reelLikes.count { it.second == r.id },
    "commentCount" to comments.count { it.reelId == r.id }, "viewCount" to 0, "isLiked" to ((viewer to r.id) in reelLikes),
    "createdAt" to iso(r.createdAt),
)

fun Store.commentJson(c: Comment) = obj("id" to c.id, "reelId" to c.reelId, "userId" to c.userId, "user" to userRef(c.userId),
    "content" to c.content, "createdAt" to iso(c.createdAt))

fun Store.storyJson(s: Story) = obj("id" to s.id, "userId" to s.userId, "user" to userRef(s.userId), "mediaURL" to s.mediaURL,
    "mediaType" to s.mediaType, "caption" to s.caption, "expiresAt" to iso(s.createdAt + STORY_TTL), "createdAt" to iso(s.createdAt))

fun Store.deleteReel(r: Reel) {
    reels.remove(r.id)
    reelLikes.removeIf { it.second == r.id }
    comments.removeIf { it.reelId == r.id }
}

internal fun BackendServer.mediaRoutes() {
    get("/reels") { obj("reels" to db.reels.values.reversed().take(limit(20)).map { db.reelJson(it, me.id) }) }
    get("/reels/user/{id}") {
        val id = db.user(param("id")).id
        obj("reels" to db.reels.values.filter { it.userId == id }.reversed().take(limit(20)).map { db.reelJson(it, me.id) })
    }
    get("/reels/liked") { obj("ids" to db.reelLikes.filter { it.first == me.id }.map { it.second }.reversed()) }
    post("/reels") {
        // The upload job's id makes a retried create return the same reel.
        val id = opt("id")?.takeIf { it.isNotBlank() } ?: newId()
        db.reels[id]?.let { if (it.userId != me.id) fail(409, "A reel with this id already exists"); return@post db.reelJson(it, me.id) }
        val r = Reel(id, me.id, str("videoURL"), opt("thumbnailURL"), opt("caption"))
        db.reels[id] = r
        db.reelJson(r, me.id)
    }
    delete("/reels/{id}") {
        val r = db.reel(param("id"))
        if (r.userId != me.id && !me.isStaff) fail(403, "You can only delete your own reels")
        db.deleteReel(r)
        null
    }
    post("/reels/{id}/like") {
        val r = db.reel(param("id"))
        if (db.reelLikes.add(me.id to r.id)) db.notify(r.userId, "like", me.id, "${me.username} liked your reel")
        null
    }
    delete("/reels/{id}/like") { db.reelLikes.remove(me.id to db.reel(param("id")).id); null }
    get("/reels/{id}/comments") {
        val id = db.reel(param("id")).id
        obj("comments" to db.comments.filter { it.reelId == id }.map { db.commentJson(it) })
    }
    post("/reels/{id}/comments") {
        val r = db.reel(param("id"))
        val c = Comment(newId(), r.id, me.id, str("content").trim())
        db.comments += c
        db.notify(r.userId, "comment", me.id, "${me.username} commented: ${c.content.take(80)}")
        db.commentJson(c)
    }

    get("/stories/user/{id}") {
        val id = db.user(param("id")).id
        obj("stories" to db.stories.filter { it.userId == id && now() - it.createdAt < STORY_TTL }.map { db.storyJson(it) })
    }
    post("/stories") {
        val type = opt("mediaType") ?: "image"
        if (type != "image" && type != "video") fail(400, "mediaType must be image or video")
        val s = Story(newId(), me.id, str("mediaURL"), type, opt("caption"))
        db.stories += s
        db.storyJson(s)
    }
    delete("/stories/{id}") {
        val s = db.stories.find { it.id == param("id") } ?: fail(404, "Story not found")
        if (s.userId != me.id && !me.isStaff) fail(403, "You can only delete your own stories")
        db.stories.remove(s)
        null
    }

    post("/media/presign-upload") {
        val path = str("path").trim('/')
        if (path.split('/').any { it == ".." || it == "." || it.isEmpty() }) fail(400, "Invalid path")
        val url = "$baseUrl/files/" + path.split('/').joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
        val a = Asset(newId(), me.id, path, str("contentType"), opt("purpose") ?: "public", url)
        db.assets[a.id] = a
        obj("url" to "$baseUrl/uploads/${a.id}", "method" to "PUT", "headers" to obj(), "publicURL" to url, "assetId" to a.id)
    }
    // The presigned URL is the grant: no access token.
    put("/uploads/{id}", open = true) {
        val a = db.assets[param("id")] ?: fail(404, "Unknown upload")
        if (a.completed) fail(409, "This upload is already complete")
        a.bytes = bytes
        db.files[a.path] = a
        null
    }
    post("/media/{id}/complete") {
        val a = db.assets[param("id")] ?: fail(404, "Unknown upload")
        if (a.ownerId != me.id) fail(403, "This upload belongs to someone else")
        if (a.bytes == null) fail(409, "Nothing was uploaded for this asset")
        a.completed = true
        obj("publicURL" to a.url)
    }
    get("/files/{*path}", open = true) {
        val a = db.files[param("path")]?.takeIf { it.review != "rejected" } ?: fail(404, "File not found")
        Raw(a.bytes!!, a.contentType)
    }
}
