/*
 * Registers a new account on the server, then either publishes the pending email or signs in at
 * once, depending on the response's userConfirmed flag. Nothing here catches errors, so a failed
 * request propagates to the caller.
 */
package app.auth

import app.api2.ApiClient
import app.core.model.RegisterResponse
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString

internal class RegisterContinuation(
    private val viewModel: AuthViewModel,
    private val email: String,
    private val password: String,
    private val username: String,
    private val dateOfBirth: String
) {
    suspend operator fun invoke() {

        // The body carries the trimmed email and username, the unchanged password and
        // acceptedTerms fixed to true. A reply that does not decode as RegisterResponse makes
        // decodeFromString throw.
        val response = ApiClient.json.decodeFromString<RegisterResponse>(
            ApiClient.sendRequest(
                method = "POST",
                path = "/auth/register",
                body = ApiClient.json.encodeToString(
                    mapOf(
                        "email" to JsonPrimitive( email.trim()),
                        "password" to JsonPrimitive(password), // never trim passwords
                        "username" to JsonPrimitive(username.trim()),
                        "dateOfBirth" to JsonPrimitive(dateOfBirth),
                        "acceptedTerms" to JsonPrimitive(true)
                    )
                )
            )
        )

        // Unconfirmed users get no sign-in; the trimmed email is published through pendingEmailState instead.
        if (!response.userConfirmed) {

            viewModel.pendingEmailState.value = email.trim()
        } else {

            // The account is already confirmed, so the flow goes straight into the normal email
            // sign-in.
            viewModel.signInWithEmail(email, password)
        }
    }
}
