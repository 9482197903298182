// Stand-in for the app's backend: profiles, user lists and search, follows.
package backend

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

private val USERNAME = Regex("^[A-Za-z0-9_.]{3,30}$")

/** Profile fields PATCH /users/me may set; a blank value clears an optional one. */
private val profileFields: Map<String, Store.(User, String) -> Unit> = mapOf(
    "displayName" to { u, v -> u.displayName = v.ifBlank { u.username } },
    "username" to { u, v ->
        if (!USERNAME.matches(v)) fail(400, "Usernames have 3 to 30 letters, digits, dots or underscores")
        if (byUsername(v)?.let { it !== u } == true) fail(409, "That username is taken")
        u.username = v
    },
    "bio" to { u, v -> u.bio = v.ifBlank { null } },
    "avatarURL" to { u, v -> u.avatarURL = v.ifBlank { null } },
    "coverURL" to { u, v -> u.coverURL = v.ifBlank { null } },
    "country" to { u, v -> u.country = v.ifBlank { null } },
    "timezone" to { u, v -> u.timezone = v.ifBlank { null } },
)

/** One page of ids: `?cursor=` is the offset, nextCursor is left out on the last page. */
private fun Call.page(ids: List<String>): Any {
    val from = query["cursor"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
    val n = limit(100)
    return obj("ids" to ids.drop(from).take(n), "nextCursor" to (from + n).takeIf { it < ids.size }?.toString())
}

internal fun BackendServer.userRoutes() {
    get("/users/me") { db.userJson(me, true) }
    patch("/users/me") {
        for ((key, value) in body) {
            val update = profileFields[key] ?: fail(400, "Unknown profile field: $key")
            db.update(me, (value as? JsonPrimitive)?.contentOrNull?.trim().orEmpty())
        }
        db.userJson(me, true)
    }
    post("/users/me/live") { me.isLive = bool("isLive"); null }
    get("/users") {
        obj("users" to db.users.values.filter { it.confirmed && it !== me }.reversed().take(limit(50)).map { db.userJson(it) })
    }
    get("/users/search") {
        val q = query["q"]?.trim()?.lowercase().orEmpty()
        val found = if (q.isEmpty()) emptyList() else db.users.values.filter {
            it.confirmed && (q in it.username.lowercase() || q in it.displayName.lowercase())
        }
        obj("users" to found.take(limit(50)).map { db.userJson(it) })
    }
    get("/users/{id}") { db.userJson(db.user(param("id")), param("id") == me.id) }

    post("/follows/{id}") {
        val other = db.user(param("id"))
        if (other === me) fail(400, "You can't follow yourself")
        if (db.blocked(me.id, other.id)) fail(403, "You can't follow this user")
        if (db.follows.add(me.id to other.id)) db.notify(other.id, "follow", me.id, "${me.username} started following you")
        null
    }
    delete("/follows/{id}") { db.follows.remove(me.id to param("id")); null }
    get("/follows/{id}/followers") {
        val id = db.user(param("id")).id
        page(db.follows.filter { it.second == id }.map { it.first }.reversed())
    }
    get("/follows/{id}/following") {
        val id = db.user(param("id")).id
        page(db.follows.filter { it.first == id }.map { it.second }.reversed())
    }
}
