/*
 * Posts the old and new passwords as a JSON body, then reports the outcome through the view
 * model's states: a success message plus the callback, or an error message.
 */
package app.settings

import android.util.Log
import app.api2.ApiClient
import app.api2.ApiException
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

suspend fun SettingsViewModel.changePassword(
    oldPassword: String,
    newPassword: String,
    onSuccess: () -> Unit,
) {
    try {
        ApiClient.post(
            path = "/auth/change-password",
            body = buildJsonObject {
                put("oldPassword", JsonPrimitive(oldPassword))
                put("newPassword", JsonPrimitive(newPassword))
            }.toString(),
        )
        passwordSuccess.value = "Password updated."
        onSuccess()
    } catch (error: Exception) {
        Log.e("ExampleSettings", "Password change failed", error)
        // A non-blank server message wins; other exceptions or blank messages fall back to the
        // generic text.
        passwordError.value = (error as? ApiException)?.serverMessage
            ?.takeIf { !it.isBlank() }
            ?: "Couldn't update your password. Please try again."
    } finally {
        // Loading is cleared on both paths but never set here, and earlier success or error
        // messages are not reset.
        passwordLoading.value = false
    }
}
