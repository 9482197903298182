package app.settings

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** State of the settings screen: changing the password and deleting the account. */
class SettingsViewModel : ViewModel() {
    val passwordLoading = mutableStateOf(false)
    val passwordError = mutableStateOf<String?>(null)
    val passwordSuccess = mutableStateOf<String?>(null)
    val deleteLoading = mutableStateOf(false)
    val deleteError = mutableStateOf<String?>(null)

    // The names the settings actions use for the same states.
    val isChangingPassword get() = passwordLoading
    val passwordMessage get() = passwordSuccess
    val isDeleting get() = deleteLoading
}
