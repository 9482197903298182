/*
 * Runs a browser-based Apple sign-in in two steps. startSignIn asks the backend to begin a PKCE
 * flow and checks that the returned address is HTTPS on Apple's host. It then stores the verifier,
 * the state and an expiry in private SharedPreferences and opens the browser. handleCallback later
 * receives the app's deep link and checks it against those prefs. It then publishes either an
 * error on errorFlow or the returned ticket on ticketFlow, which it also persists. startSignIn
 * first clears prefs and both flows, so a ticket or error left from an earlier attempt can't carry
 * into the new one.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import app.api2.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.security.MessageDigest
import java.security.SecureRandom

object AppleSignInHelper {
    /**
     * Holds the last accepted callback ticket; it stays null until handleCallback accepts one, and
     * clearAuthPrefs resets it.
     */
    val ticketFlow = MutableStateFlow<String?>(null)
    val errorFlow = MutableStateFlow<String?>(null)
    /** The ticket of the last Apple callback, waiting for the exchange. */
    val ticket get() = ticketFlow

    /**
     * Thirty-two SecureRandom bytes become a 64-character lowercase hex string, used for the
     * verifier, the nonce and the state.
     */
    private fun randomHex(): String {
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun clearAuthPrefs(context: Context) {
        context.getSharedPreferences("apple_authorization", Context.MODE_PRIVATE).edit().clear().apply()
        ticketFlow.value = null
        errorFlow.value = null
    }

    fun clearTicket(context: Context) = clearAuthPrefs(context)

    suspend fun startSignIn(context: Context) {
        clearAuthPrefs(context)
        val verifier = randomHex()
        val nonce = randomHex()
        val state = randomHex()
        // PKCE challenge: unpadded base64url of the verifier's SHA-256 digest
        val challenge = MessageDigest.getInstance("SHA-256")
            .digest(verifier.toByteArray())
            .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }

        val body = buildJsonObject {
            put("codeChallenge", challenge)
            put("nonce", nonce)
            put("state", state)
        }.toString()
        // The nonce goes only to the backend; unlike the verifier and the state, it is not kept
        // locally.
        val rawResponse = ApiClient.request("POST", "/auth/apple-web/start", body)
        val response = ApiClient.json.decodeFromString(JsonObject.serializer(), rawResponse)
        
        val urlString = response["authorizationURL"]?.jsonPrimitive?.contentOrNull
            ?: throw IllegalStateException("Apple sign-in is unavailable.")
        val uri = Uri.parse(urlString)
        // This throws before the prefs are written, so a rejected address leaves the prefs that
        // were just cleared still empty.
        if (uri.scheme != "https" || uri.host != "appleid.apple.com") throw IllegalArgumentException("Apple sign-in returned an invalid address.")

        // The expiry is now plus 600,000 ms, which is ten minutes; apply writes asynchronously.
        context.getSharedPreferences("apple_authorization", Context.MODE_PRIVATE).edit()
            .putString("verifier", verifier)
            .putString("state", state)
            .putLong("expires", System.currentTimeMillis() + 600_000)
            .apply()
            
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun handleCallback(activity: Activity, uri: Uri?) {
        if (uri != null && uri.scheme == "exampleapp" && uri.host == "apple-signin") {
            val prefs = activity.getSharedPreferences("apple_authorization", Context.MODE_PRIVATE)
            // With no started session, expires reads as 0, so the callback counts as expired.
            val expires = prefs.getLong("expires", 0L)
            val now = System.currentTimeMillis()
            val savedState = prefs.getString("state", null)
            
            if (expires < now || uri.getQueryParameter("state") != savedState) {
                errorFlow.value = "Apple sign-in expired or doesn't match this session. Please try again."
            } else if (uri.getQueryParameter("error") != null) {
                errorFlow.value = "Apple sign-in was cancelled."
            } else {
                uri.getQueryParameter("ticket")?.let { ticket ->
                    if (ticket.length <= 45_000) {
                        prefs.edit().putString("ticket", ticket).apply()
                        ticketFlow.value = ticket
                    }
                }
            }
        }
    }

}
