/*
 * Submits the emailed reset code and the new password for `email`, then reports the result through
 * the Compose states: success sets `successState`, a failure puts a readable message in
 * `errorState`, and `loadingState` is cleared on every exit.
 */
package app.auth2

import android.util.Log
import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api2.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ConfirmPasswordReset(val email: String, val codeState: MutableState<String>, val passwordState: MutableState<String>, val successState: MutableState<Boolean>, val errorState: MutableState<String?>, val loadingState: MutableState<Boolean>) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            // Code and password are read from their states when this runs, so the latest typed
            // values are sent.
            ApiClient.confirmForgotPassword(email, codeState.value, passwordState.value)
            successState.value = true
        } catch (e: CancellationException) {
            // Rethrown so leaving the screen is not reported as a failed reset.
            throw e
        } catch (e: ApiException) {
            Log.e("AcmeForgotPassword", "confirm-forgot-password failed: ${e.serverMessage}", e)
            errorState.value = e.serverMessage
        } catch (e: Exception) {
            Log.e("AcmeForgotPassword", "confirm-forgot-password failed", e)
            // Falls back to a generic text when the exception carries no message.
            errorState.value = e.message ?: "Something went wrong. Please try again."
        } finally {
            // Runs after success, failure and cancellation alike, so the loading flag never stays
            // set.
            loadingState.value = false
        }
    }
}
