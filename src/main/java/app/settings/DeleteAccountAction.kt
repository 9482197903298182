/*
 * Posts the deletion request with no body; on success only onDeleted runs, a failure stores a
 * server or generic message, and loading is cleared either way.
 */
package app.settings

import android.util.Log
import app.api2.ApiClient
import app.api2.ApiException

suspend fun SettingsViewModel.deleteAccount(onDeleted: () -> Unit) {
    try {
        ApiClient.post("/auth/delete-account", null)
        onDeleted()
    } catch (error: Exception) {
        Log.e("ExampleSettings", "Account deletion failed", error)
        deleteError.value = (error as? ApiException)?.serverMessage
            ?.takeIf { !it.isBlank() }
            ?: "Couldn't delete your account. Please try again or contact support."
    } finally {
        deleteLoading.value = false
    }
}
