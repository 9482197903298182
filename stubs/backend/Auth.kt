// Stand-in for the app's backend: accounts, email codes, passwords, Google and Apple sign-in, tokens.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDate
import java.util.Base64

class AppleAttempt(val state: String, val challenge: String, val nonce: String) {
    val createdAt = now()
    var email: String? = null
}

private val random = SecureRandom()
private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private val USERNAME = Regex("^[A-Za-z0-9_.]{3,30}$")
private const val APPLE_TTL = 600_000L

private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
private fun hash(u: User, password: String) = b64url(sha256("${u.salt}:$password"))
private fun randomToken() = b64url(ByteArray(32).also(random::nextBytes))

private fun Call.email() = str("email").trim().lowercase()
private fun password(p: String) = p.also { if (it.length < 8) fail(400, "Password must be at least 8 characters") }
internal fun birthDate(s: String): String =
    runCatching { LocalDate.parse(s.trim().take(10)) }.getOrNull()?.takeIf { it.isBefore(LocalDate.now()) }?.toString()
        ?: fail(400, "Enter a valid date of birth (YYYY-MM-DD)")

/**
 * No email leaves this stub. The code is only stored in the given map and in lastCode, and it
 * reaches the user through standard output when printCodes is set.
 */
private fun BackendServer.sendCode(email: String, to: HashMap<String, String>) {
    val code = "%06d".format(random.nextInt(1_000_000))
    to[email] = code
    db.lastCode[email] = code
    if (printCodes) println("Email code for $email: $code")
}

/** The session of `Authorization: Bearer <accessToken>`, else 401. */
internal fun BackendServer.authenticate(header: String?): Session {
    val token = header?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
        ?: fail(401, "Sign in required")
    val t = db.access[token]?.takeIf { it.session.userId in db.users } ?: fail(401, "Invalid access token")
    if (t.expiresAt < now()) {
        db.access.remove(token)
        fail(401, "Access token expired")
    }
    return t.session
}

private fun BackendServer.accessToken(s: Session) = randomToken().also { db.access[it] = Token(s, now() + accessTokenTtlMillis) }

/** AuthTokens for a new session of [u]. */
private fun BackendServer.signedIn(u: User): JsonObject {
    if (u.suspended) fail(403, "This account is suspended")
    val s = Session(u.id, randomToken()).also { db.sessions[it.refreshToken] = it }
    return obj("accessToken" to accessToken(s), "refreshToken" to s.refreshToken, "user" to db.userJson(u, true))
}

/**
 * Google/Apple: the account linked to the provider, else the one with that email (then linked), else a new
 * one when the terms were accepted; otherwise registrationRequired. No date of birth means needsOnboarding.
 */
private fun Call.social(linked: User?, email: String, link: (User) -> Unit): JsonObject {
    val db = server.db
    val birth = opt("dateOfBirth")?.takeIf { it.isNotBlank() }?.let(::birthDate)
    val u = linked ?: db.byEmail(email)?.also(link)
        ?: if (bool("acceptedTerms")) db.addUser(email, db.freeUsername(email.substringBefore('@'))).also(link)
        else return obj("registrationRequired" to true)
    u.confirmed = true
    if (u.dateOfBirth == null && birth != null) u.dateOfBirth = birth
    return JsonObject(server.signedIn(u) + ("registrationRequired" to el(false)))
}

internal fun BackendServer.appleRedirect(state: String, email: String): String {
    val a = db.appleAttempts.remove(state) ?: throw IllegalArgumentException("No Apple sign-in was started with state $state")
    a.email = email.trim().lowercase()
    return randomToken().also { db.appleTickets[it] = a }
}

internal fun BackendServer.authRoutes() {
    post("/auth/register", open = true) {
        val email = email().also { if (!EMAIL.matches(it)) fail(400, "Enter a valid email address") }
        val pw = password(str("password"))
        val name = str("username").trim()
        if (!USERNAME.matches(name)) fail(400, "Usernames have 3 to 30 letters, digits, dots or underscores")
        val birth = birthDate(str("dateOfBirth"))
        if (!bool("acceptedTerms")) fail(400, "Please accept the terms to continue")
        if (db.byEmail(email) != null) fail(409, "An account with this email already exists")
        if (db.byUsername(name) != null) fail(409, "That username is taken")
        val u = db.addUser(email, name)
        u.passwordHash = hash(u, pw)
        u.dateOfBirth = birth
        sendCode(email, db.codes)
        obj("userId" to u.id, "userConfirmed" to false)
    }
    post("/auth/verify", open = true) {
        val u = db.byEmail(email()) ?: fail(404, "No account uses this email")
        if (!u.confirmed) {
            if (db.codes[u.email] != str("code").trim()) fail(400, "That code is wrong or has expired")
            db.codes.remove(u.email)
            u.confirmed = true
        }
        null
    }
    post("/auth/resend-code", open = true) {
        val u = db.byEmail(email()) ?: fail(404, "No account uses this email")
        if (u.confirmed) fail(400, "This email is already confirmed")
        sendCode(u.email, db.codes)
        null
    }
    post("/auth/login", open = true) {
        val u = db.byEmail(email())
        if (u?.passwordHash == null || u.passwordHash != hash(u, str("password"))) fail(401, "Incorrect email or password")
        if (!u.confirmed) fail(403, "Please confirm your email first: enter the code we sent to ${u.email}")
        signedIn(u)
    }
    post("/auth/forgot-password", open = true) {
        // Answers the same for unknown addresses, so it tells no one which emails have accounts.
        db.byEmail(email())?.let { sendCode(it.email, db.resetCodes) }
        null
    }
    post("/auth/confirm-forgot-password", open = true) {
        val u = db.byEmail(email())
        if (u == null || db.resetCodes[u.email] != str("code").trim()) fail(400, "That code is wrong or has expired")
        u.passwordHash = hash(u, password(str("newPassword")))
        db.resetCodes.remove(u.email)
        u.confirmed = true
        db.endSessions(u.id)
        null
    }
    post("/auth/change-password") {
        val u = me
        if (u.passwordHash == null || u.passwordHash != hash(u, str("oldPassword"))) fail(400, "Your current password is incorrect")
        u.passwordHash = hash(u, password(str("newPassword")))
        null
    }
    post("/auth/delete-account") { db.deleteUser(me.id); null }
    post("/auth/logout") {
        val s = session!!
        db.sessions.remove(s.refreshToken)
        db.access.values.removeIf { it.session === s }
        null
    }
    post("/auth/refresh", open = true) {
        val s = db.sessions[str("refreshToken")]?.takeIf { it.userId in db.users } ?: fail(401, "Session expired. Please sign in again.")
        obj("accessToken" to accessToken(s))
    }
    get("/auth/me") { db.userJson(me, true) }
    post("/auth/onboarding") {
        if (!bool("acceptedTerms")) fail(400, "Please accept the terms to continue")
        me.dateOfBirth = birthDate(str("dateOfBirth"))
        db.userJson(me, true)
    }
    post("/auth/google", open = true) {
        // Google's signature check is a sign-in service that isn't rebuilt: the claims are read as they are.
        val claims = runCatching {
            // Only the payload segment is decoded. The exp, aud and iss claims that a Google ID
            // token carries are not compared either.
            Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(str("idToken").split('.')[1]))).jsonObject
        }.getOrNull()
        val sub = claims?.get("sub")?.jsonPrimitive?.contentOrNull
        val email = claims?.get("email")?.jsonPrimitive?.contentOrNull?.trim()?.lowercase()
        if (sub.isNullOrBlank() || email.isNullOrBlank()) fail(401, "Google sign-in failed. Please try again.")
        social(db.users.values.find { it.googleSub == sub }, email) { it.googleSub = sub }
    }
    post("/auth/apple-web/start", open = true) {
        val a = AppleAttempt(str("state"), str("codeChallenge"), str("nonce"))
        db.appleAttempts[a.state] = a
        fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
        obj("authorizationURL" to "https://appleid.apple.com/auth/authorize?response_type=code&response_mode=form_post" +
            "&client_id=com.belrotor.app&scope=name%20email&redirect_uri=${enc("$baseUrl/auth/apple-web/callback")}" +
            "&state=${enc(a.state)}&nonce=${enc(a.nonce)}")
    }
    post("/auth/apple-web/exchange", open = true) {
        val ticket = str("ticket")
        val a = db.appleTickets[ticket]?.takeIf { now() - it.createdAt < APPLE_TTL } ?: fail(401, "Apple sign-in expired. Please try again.")
        if (b64url(sha256(str("verifier"))) != a.challenge) fail(401, "Apple sign-in doesn't match this session. Please try again.")
        val email = a.email!!
        // The ticket stays valid while registration is still required, so the app can send it again.
        social(db.users.values.find { it.appleSub == email }, email) { it.appleSub = email }
            .also { if ("accessToken" in it) db.appleTickets.remove(ticket) }
    }
}

fun Store.deleteUser(id: String) {
    endSessions(id)
    users.remove(id)
    follows.removeIf { id in it.toList() }
    blocks.removeIf { id in it.toList() }
    reels.values.removeIf { it.userId == id }
    reelLikes.removeIf { it.first == id || it.second !in reels }
    stories.removeIf { it.userId == id }
    streams.values.filter { it.userId == id }.forEach { endStream(it) }
}
