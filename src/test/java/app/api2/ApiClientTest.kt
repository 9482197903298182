/*
 * Exercises the api2 client against the local test backend: account registration, email
 * confirmation, login and password reset, Google sign-in, how failed replies become ApiException,
 * and access-token refresh. Each test starts or signs into TestBackend. It then sends requests
 * through the call and failure helpers and decodes the JSON replies with the client's own Json
 * instance. ApiClient keeps its refresh flag and the base URL as shared state, so tests that
 * change either restore it in a finally block.
 */
package app.api2

import app.auth.AppleAuthRepository
import app.config.ApiConfig
import app.core.model.AuthTokens
import app.core.model.RegisterResponse
import app.core.model.SocialAuthResponse
import app.core.model.User
import com.belrotor.app.TrybeApplication
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.AppServices
import testing.TestBackend
import java.net.ServerSocket
import java.util.Base64

/** app.api2.ApiClient: accounts, the error path and token refresh against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * A getter rather than a stored value, so every use asks AppServices for the repository again
     * instead of keeping the one seen at construction.
     */
    private val repo get() = AppServices.appleAuthRepository()

    /**
     * Blocks the test thread on the suspending request and hands back the raw reply body, which
     * callers decode themselves.
     */
    private fun call(method: String, path: String, body: String? = null) = runBlocking { ApiClient.request(method, path, body) }
    /**
     * Returns the thrown ApiException so the caller can check its statusCode.
     */
    private fun failure(method: String, path: String, body: String? = null) =
        assertThrows(ApiException::class.java) { call(method, path, body) }
    private fun login(email: String, password: String) = """{"email":"$email","password":"$password"}"""
    private fun me() = ApiClient.json.decodeFromString(User.serializer(), call("GET", "/auth/me"))

    @Test fun registerConfirmSignInAndResetPassword() {
        val server = TestBackend.start()
        val name = TestBackend.uniqueName()
        val email = "$name@example.com"
        val reg = ApiClient.json.decodeFromString(RegisterResponse.serializer(), call("POST", "/auth/register",
            """{"email":"$email","password":"password123","username":"$name","dateOfBirth":"1990-01-01","acceptedTerms":true}"""))
        // A new account starts unconfirmed, and logging in before verification is refused with
        // 403, not with the 401 used for a wrong password.
        assertEquals(false, reg.userConfirmed)
        assertEquals(403, failure("POST", "/auth/login", login(email, "password123")).statusCode)
        // The verification code is read straight from the test server, standing in for the user's
        // inbox.
        call("POST", "/auth/verify", """{"email":"$email","code":"${server.emailCode(email)}"}""")
        val tokens = ApiClient.json.decodeFromString(AuthTokens.serializer(), call("POST", "/auth/login", login(email, "password123")))
        // Stores the login tokens and user id so the following /auth/me request is authenticated;
        // the slots this test doesn't need stay null.
        runBlocking { repo.saveState(tokens.accessToken, tokens.refreshToken, null, null, tokens.user!!.id, null) }
        assertEquals(reg.userId, me().id)

        call("POST", "/auth/forgot-password", """{"email":"$email"}""")
        // Confirming the reset goes through the older app.api client, while every other step here
        // uses api2.
        runBlocking { app.api.ApiClient.confirmForgotPassword(email, server.emailCode(email)!!, "newpass123") }
        // After the reset the old password gets 401 and the new one logs in.
        assertEquals(401, failure("POST", "/auth/login", login(email, "password123")).statusCode)
        call("POST", "/auth/login", login(email, "newpass123"))
    }

    @Test fun googleSignInNeedsAcceptedTermsForANewIdentity() {
        TestBackend.start()
        val claims = """{"sub":"${TestBackend.uniqueName("g")}","email":"${TestBackend.uniqueName()}@gmail.com"}"""
        // Token shaped as three dot-separated parts: a fixed first part, the claims as unpadded
        // base64url, and an empty signature.
        val idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + "."
        fun google(accepted: Boolean) = ApiClient.json.decodeFromString(SocialAuthResponse.serializer(),
            call("POST", "/auth/google", """{"idToken":"$idToken","acceptedTerms":$accepted}"""))
        // The same new identity is first refused with registrationRequired, then signed in once
        // acceptedTerms is true, and the new user still needs onboarding.
        assertTrue(google(false).registrationRequired)
        val signedIn = google(true)
        assertTrue(signedIn.accessToken!!.isNotBlank())
        assertEquals(true, signedIn.user?.needsOnboarding)
    }

    @Test fun errorsCarryTheServerMessageOrTheStatus() {
        TestBackend.signIn()
        val e = assertThrows(ApiException::class.java) { runBlocking { app.api.ApiClient.fetchUser("nobody") } }
        assertEquals(404, e.statusCode)
        // For a 404 with a JSON error body, the server's message becomes the exception message.
        assertEquals("User not found", e.message)
        // A 502 reply built by hand, so throwIfFailed is tested without any network.
        fun failed(body: String) = Response.Builder().request(Request.Builder().url(ApiConfig.baseUrl).build())
            .protocol(Protocol.HTTP_1_1).code(502).message("Bad Gateway").body(body.toResponseBody()).build()
        // A blank body falls back to "HTTP" plus the status code, while a non-JSON body is kept
        // word for word.
        assertEquals("HTTP 502", assertThrows(ApiException::class.java) { ApiClient.throwIfFailed(failed(" ")) }.serverMessage)
        assertEquals("<html>down</html>", assertThrows(ApiException::class.java) { ApiClient.throwIfFailed(failed("<html>down</html>")) }.serverMessage)
    }

    @Test fun expiredAccessTokenIsRefreshedOnceAndStored() {
        val server = TestBackend.start()
        val ttl = server.accessTokenTtlMillis
        // With a zero lifetime, the access token from this sign-in is expired as soon as it is
        // issued. The normal lifetime is restored even if signIn throws.
        server.accessTokenTtlMillis = 0
        val user = try { TestBackend.signIn() } finally { server.accessTokenTtlMillis = ttl }
        ApiClient.refreshAttempted = false // as after a sign-in
        // Lets the clock move past the issue time so the stored token counts as expired.
        Thread.sleep(5)
        val expired = repo.accessToken
        // The request must succeed with the expired token, so the client gets a new access token
        // on the way. A fresh repository reading from storage then has to see that same token.
        assertEquals(user.id, me().id)
        assertNotEquals(expired, repo.accessToken)
        val stored = AppleAuthRepository(TrybeApplication.instance).apply { runBlocking { restoreState() } }
        assertEquals(repo.accessToken, stored.accessToken)
    }

    @Test fun revokedRefreshTokenIsRejectedAndTheRequestFails() {
        TestBackend.signIn()
        // Logging out revokes the refresh token on the server.
        call("POST", "/auth/logout")
        try {
            // A refused refresh yields REJECTED. The next request then fails with 401 and leaves
            // refreshAttempted set, which the finally block clears for later tests.
            assertEquals(RefreshResult.REJECTED, ApiClient.refreshAccessToken())
            assertEquals(401, failure("GET", "/auth/me").statusCode)
            assertTrue(ApiClient.refreshAttempted)
        } finally {
            ApiClient.refreshAttempted = false
        }
    }

    @Test fun refreshIsRetriedLaterOnOtherStatusesAndNetworkErrors() {
        TestBackend.signIn()
        val base = ApiConfig.baseUrl
        try {
            ApiConfig.baseUrl = "$base/elsewhere" // the server answers 404 there
            assertEquals(RefreshResult.RETRY_LATER, ApiClient.refreshAccessToken())
            // Port 0 gets a free port, and the socket closes at once, so the connection is refused
            // and the result is RETRY_LATER, as for the 404.
            ApiConfig.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}" // nothing listens
            assertEquals(RefreshResult.RETRY_LATER, ApiClient.refreshAccessToken())
        } finally {
            ApiConfig.baseUrl = base
        }
    }
}
