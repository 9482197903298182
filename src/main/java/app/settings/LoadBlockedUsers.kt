package app.settings

import android.util.Log
import app.api.ApiClient
import app.api2.ApiException
import kotlinx.coroutines.coroutineScope

// Fetches the blocked list first, then resolves each entry concurrently rather than
// waiting on them one at a time
internal suspend fun loadBlockedUsers(viewModel: SettingsViewModel) {
    try {
        val ids = ApiClient.fetchBlockedUsers()
        // coroutineScope cancels the other lookups when one fails and rethrows into the catch, so
        // a partial list is never assigned.
        viewModel.blockedUsers.value = coroutineScope { fetchUsersAsync(ids) }
        viewModel.hasLoaded = true
    } catch (e: Exception) {
        Log.e("AcmecastSettings", "Failed to load blocked users", e)
        viewModel.errorMessage.value =
            (e as? ApiException)?.serverMessage?.takeIf { it.isNotBlank() }
                ?: "Couldn't load blocked users. Please try again."
    } finally {
        // Runs on success and failure alike.
        viewModel.loading.value = false
    }
}
