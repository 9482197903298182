/*
 * Confirms an emailed code with the backend using the trimmed email and code. It then clears the
 * view model's pending email state and signs in with the untrimmed credentials; if the post
 * throws, neither of those steps runs.
 */
package app.auth

import app.api2.ApiClient
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

class EmailCodeVerifier(private val viewModel: AuthViewModel, private val email: String, private val password: String, private val code: String) {
  suspend operator fun invoke() {
    val body = buildJsonObject {
        put("email", JsonPrimitive(email.trim()))
        put("code", JsonPrimitive(code.trim()))
    }.toString()
    ApiClient.post("/auth/verify", body)
    viewModel.pendingEmailState.value = null
    viewModel.signInWithEmail(email, password)
  }
}
