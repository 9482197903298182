// Stand-in for the app's backend: the in-memory data and the helpers the areas share.
package backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.Instant
import java.util.Base64
import java.util.UUID

/** Test coins each new account starts with. */
const val SANDBOX_COINS = 500

fun newId(): String = UUID.randomUUID().toString()
fun now() = System.currentTimeMillis()
fun iso(ms: Long?): String? = ms?.let { Instant.ofEpochMilli(it).toString() }
fun b64url(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

/** A JSON object; null values are left out. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(pairs.filter { it.second != null }.associate { it.first to el(it.second) })

fun el(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Collection<*> -> JsonArray(v.map(::el))
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to el(it.value) })
    else -> JsonPrimitive(v.toString())
}

/** An unsigned LiveKit access token: base64url({"alg":"none"}).base64url(claims); [identity] is the participant's. */
fun liveKitToken(u: User, room: String, canPublish: Boolean, identity: String = u.id): String =
    b64url("""{"alg":"none"}""".toByteArray()) + "." + b64url(obj("sub" to identity, "name" to u.username,
        "video" to obj("room" to room, "roomJoin" to true, "canPublish" to canPublish)).toString().toByteArray()) + "."

class User(val id: String, var email: String, var username: String) {
    var displayName = username
    var avatarURL: String? = null
    var coverURL: String? = null
    var bio: String? = null
    var country: String? = null
    var timezone: String? = null
    var salt = newId()
    var passwordHash: String? = null
    var dateOfBirth: String? = null
    var confirmed = false
    var suspended = false
    var role = "creator"
    var isLive = false
    var googleSub: String? = null
    var appleSub: String? = null
    val createdAt = now()
    var coins = 0
    var sandboxCoins = SANDBOX_COINS
    var earnings = 0
    var walletUpdatedAt = now()
    val prefs = HashMap<String, Boolean>()
    val isStaff get() = role == "admin" || role == "moderator"
}

class Session(val userId: String, val refreshToken: String)
class Token(val session: Session, val expiresAt: Long)

/**
 * All data lives in these in-memory collections and is gone once the process ends; nothing is
 * written to a database.
 */
class Store {
    val users = LinkedHashMap<String, User>()
    val sessions = HashMap<String, Session>()
    val access = HashMap<String, Token>()
    val codes = HashMap<String, String>()
    val resetCodes = HashMap<String, String>()
    val lastCode = HashMap<String, String>()
    val appleAttempts = HashMap<String, AppleAttempt>()
    val appleTickets = HashMap<String, AppleAttempt>()
    val follows = LinkedHashSet<Pair<String, String>>()
    val blocks = LinkedHashSet<Pair<String, String>>()
    val reels = LinkedHashMap<String, Reel>()
    val reelLikes = LinkedHashSet<Pair<String, String>>()
    val comments = mutableListOf<Comment>()
    val stories = mutableListOf<Story>()
    val assets = LinkedHashMap<String, Asset>()
    val files = HashMap<String, Asset>()
    val dms = mutableListOf<Dm>()
    val streams = LinkedHashMap<String, Stream>()
    val chat = mutableListOf<ChatLine>()
    val events = LinkedHashMap<String, Event>()
    val rooms = LinkedHashMap<String, AudioRoom>()
    val battles = LinkedHashMap<String, Battle>()
    val calls = LinkedHashMap<String, CallRec>()
    val transactions = mutableListOf<Tx>()
    val purchases = HashMap<String, String>()
    val payouts = mutableListOf<PayoutRec>()
    val notifications = mutableListOf<Notice>()
    val reports = LinkedHashMap<String, Report>()
    val devices = HashMap<String, String>()

    fun user(id: String) = users[id] ?: fail(404, "User not found")
    fun byEmail(email: String) = users.values.find { it.email == email }
    fun byUsername(name: String) = users.values.find { it.username.equals(name, ignoreCase = true) }
    fun blocked(a: String, b: String) = (a to b) in blocks || (b to a) in blocks
    fun endSessions(userId: String) {
        sessions.values.removeIf { it.userId == userId }
        access.values.removeIf { it.session.userId == userId }
    }
}

fun Store.addUser(email: String, username: String) = User(newId(), email, username).also { users[it.id] = it }

/** A username not yet taken, made from [base]. */
fun Store.freeUsername(base: String): String {
    val clean = base.replace(Regex("[^A-Za-z0-9_.]"), "_").take(24).padEnd(3, '_')
    return generateSequence(1) { it + 1 }.map { if (it == 1) clean else "$clean$it" }.first { byUsername(it) == null }
}

fun Store.totalLikes(id: String) =
    reelLikes.count { reels[it.second]?.userId == id } + streams.values.filter { it.userId == id }.sumOf { it.likes }

/** The User model; email, onboarding and date of birth only for the user themself. */
fun Store.userJson(u: User, self: Boolean = false) = obj(
    "id" to u.id, "username" to u.username, "displayName" to u.displayName, "avatarURL" to u.avatarURL,
    "coverURL" to u.coverURL, "bio" to u.bio, "country" to u.country, "timezone" to u.timezone,
    "followerCount" to follows.count { it.second == u.id }, "followingCount" to follows.count { it.first == u.id },
    "totalLikes" to totalLikes(u.id), "isLive" to u.isLive, "role" to u.role, "createdAt" to iso(u.createdAt),
    "email" to u.email.takeIf { self }, "needsOnboarding" to (u.dateOfBirth == null).takeIf { self },
    "dateOfBirthISO" to u.dateOfBirth.takeIf { self },
)

fun Store.userRef(id: String) = users[id]?.let { userJson(it) }
fun chatUser(u: User) = obj("id" to u.id, "username" to u.username, "displayName" to u.displayName, "avatarURL" to u.avatarURL)

fun Store.notify(to: String, type: String, from: String?, message: String, streamId: String? = null) {
    if (to != from && to in users) notifications += Notice(newId(), to, type, from, message, streamId)
}

fun Store.tx(u: User, type: String, coins: Int, description: String) {
    u.walletUpdatedAt = now()
    transactions += Tx(newId(), u.id, type, coins, description)
}

/**
 * Takes [amount] coins from [u]: test coins when [sandbox] is true, real coins when false; when null,
 * real coins if they cover it, else test coins. Returns true when real coins paid.
 */
fun Store.spend(u: User, amount: Int, what: String, sandbox: Boolean? = null): Boolean {
    val real = sandbox?.not() ?: (u.coins >= amount)
    val balance = if (real) u.coins else u.sandboxCoins
    if (amount > balance) fail(400, "Not enough coins: your balance is $balance, this costs $amount")
    if (real) u.coins -= amount else u.sandboxCoins -= amount
    tx(u, "spend", -amount, if (real) what else "$what (test coins)")
    return real
}

fun Store.earn(u: User, amount: Int, what: String) {
    u.earnings += amount
    tx(u, "earning", amount, what)
}
