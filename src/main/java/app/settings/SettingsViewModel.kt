package app.settings

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.core.model.User

/** State of the settings screen: changing the password, deleting the account, the blocked users and the content filters. */
class SettingsViewModel : ViewModel() {
    val passwordLoading = mutableStateOf(false)
    val passwordError = mutableStateOf<String?>(null)
    val passwordSuccess = mutableStateOf<String?>(null)
    val deleteLoading = mutableStateOf(false)
    val deleteError = mutableStateOf<String?>(null)
    val blockedUsers = mutableStateOf<List<User>>(emptyList())
    val loading = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    var hasLoaded = false
    /** The content filters as the server last answered them (null before any save). */
    val filters = mutableStateOf<ModerationPreferences?>(null)

    // The names the settings actions use for the same states.
    val isChangingPassword get() = passwordLoading
    val passwordMessage get() = passwordSuccess
    val isDeleting get() = deleteLoading
}
