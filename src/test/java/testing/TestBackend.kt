/*
 * Shares one backend server per test JVM and makes accounts on it. start() points
 * ApiConfig.baseUrl at the server on every call; register drives the register and verify
 * endpoints, using the code the server stored for the email, and signIn adds a login and stores
 * the returned tokens in the app's auth repository as a real sign-in would.
 */
package testing

import app.api2.ApiClient
import app.config.ApiConfig
import app.core.model.AuthTokens
import app.core.model.User
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import services.AppServices
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

/** The backend replacement on a free loopback port, one per test JVM, with ApiConfig pointed at it. */
object TestBackend {
    /**
     * lazy starts the server on first use; later calls get the same instance.
     */
    val server: BackendServer by lazy { BackendServer().start() }
    private val counter = AtomicInteger()

    fun start(): BackendServer = server.also { ApiConfig.baseUrl = it.baseUrl }

    /**
     * Example: a nanoTime ending in 482193 on the 7th call gives user4821937; the counter part
     * grows by one on each call.
     */
    fun uniqueName(prefix: String = "user") = "$prefix${System.nanoTime() % 1_000_000}${counter.incrementAndGet()}"

    /** Registers and confirms an account on the server; returns its email. */
    fun register(username: String = uniqueName(), password: String = "password123"): String = runBlocking {
        // Requests reach the server even when no test called start first.
        start()
        val email = "$username@example.com"
        ApiClient.sendRequest("POST", "/auth/register", buildJsonObject {
            put("email", email); put("password", password); put("username", username)
            put("dateOfBirth", "1990-01-01"); put("acceptedTerms", true)
        }.toString())
        ApiClient.sendRequest("POST", "/auth/verify", buildJsonObject {
            // The code is read straight from the server; !! throws if it holds none for this
            // email.
            put("email", email); put("code", server.emailCode(email)!!)
        }.toString())
        email
    }

    /** A confirmed account signed in through the app's token store, as after a login; returns the user. */
    fun signIn(username: String = uniqueName(), password: String = "password123"): User = runBlocking {
        val email = register(username, password)
        val body = ApiClient.sendRequest("POST", "/auth/login", buildJsonObject {
            put("email", email); put("password", password)
        }.toString())
        val tokens = ApiClient.json.decodeFromString(AuthTokens.serializer(), body)
        ApiClient.refreshAttempted = false
        // Only the access token, refresh token and user id are filled; the other arguments stay
        // null.
        AppServices.appleAuthRepository().saveState(tokens.accessToken, tokens.refreshToken, null, null, tokens.user!!.id, null)
        tokens.user!!
    }

    /** An unsigned Google ID token with [sub] and [email], as the Google sign-in stand-in hands one over. */
    fun googleIdToken(sub: String, email: String): String {
        // URL-safe Base64 without padding, as JWT segments use.
        fun b64(s: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray())
        // Header, payload, and an empty signature after the final dot.
        return "${b64("""{"alg":"none"}""")}.${b64("""{"sub":"$sub","email":"$email"}""")}."
    }
}
