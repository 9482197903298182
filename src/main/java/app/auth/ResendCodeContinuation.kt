/*
 * Asks the server to resend the code for the trimmed email. Nothing here catches errors, so a
 * failed post reaches the caller.
 */
package app.auth

import app.api2.ApiClient
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.encodeToString

internal class ResendCodeContinuation( private val email: String ) {
    suspend operator fun invoke( ) {
        ApiClient.post(
            path = "/auth/resend-code",
            body = ApiClient.json.encodeToString(
                mapOf(
                    "email" to JsonPrimitive(email.trim())
                )
            )
        )
    }
}
