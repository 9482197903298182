/*
 * Asks the server to send a reset code to `email`. On success it records that email, moves the
 * flow to the code-entry step and starts a resend cooldown. On failure it puts a message in
 * `errorState`. `loadingState` is cleared whatever the outcome.
 */
package app.auth2

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.api2.ApiClient
import app.api2.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class RequestPasswordReset(val email: String, val emailState: MutableState<String>, val stepState: MutableState<AuthStep>, val resendCooldown: MutableIntState, val errorState: MutableState<String?>, val loadingState: MutableState<Boolean>) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            // The body is a one-field JSON object, `{"email": ...}`, serialized to a string.
            ApiClient.post("/auth/forgot-password", buildJsonObject { put("email", email) }.toString())
            // The email and step are updated only after the post returns without throwing, so a
            // failed request leaves the flow where it was.
            emailState.value = email
            stepState.value = AuthStep.EnterCode
            // Seconds before another code can be requested
            resendCooldown.intValue = 60
        } catch (e: ApiException) {
            Log.e("AcmeForgotPassword", "forgot-password request failed: ${e.serverMessage}", e)
            errorState.value = e.serverMessage
        } catch (e: Exception) {
            Log.e("AcmeForgotPassword", "forgot-password request failed", e)
            errorState.value = e.message ?: "Something went wrong. Please try again."
        } finally {
            // Cleared in `finally` so both success and error paths stop the spinner.
            loadingState.value = false
        }
    }
}
