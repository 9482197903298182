package app.settings

import android.util.Log
import app.api.ApiClient
import app.api2.ApiException
import app.core.model.User

// Restores the given list if the API call fails, so the list stays in sync with
// server state
internal suspend fun unblockUser(
    user: User,
    viewModel: SettingsViewModel,
    updatedList: List<User>,
) {
    try {
        ApiClient.unblockUser(user.id)
    } catch (e: Exception) {
        Log.e("AcmecastSettings", "Failed to unblock ${user.id}", e)
        // Revert optimistic removal if the server call failed
        viewModel.blockedUsers.value = updatedList
        // A non-blank server message is shown as is; any other failure gets the generic text
        // naming the user.
        viewModel.errorMessage.value =
            (e as? ApiException)?.serverMessage?.takeIf { it.isNotBlank() }
                ?: "Couldn't unblock @${user.username}. Please try again."
    }
}
