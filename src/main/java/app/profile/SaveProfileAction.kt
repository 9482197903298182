package app.profile

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api2.ApiException
import app.core.model.User

/**
 * Persists the edited profile. When the server rejects the save, its reason is
 * logged and shown; any other failure shows its message or a generic notice.
 */
internal suspend fun saveProfile(
    payload: Map<String, String>,
    onSaved: (User) -> Unit,
    errorMessage: MutableState<String?>,
    isSaving: MutableState<Boolean>,
) {
    // The server's own reason is shown when it rejects the save; any other failure falls to the
    // generic catch below.
    try {
        // onSaved runs inside the try, so an exception it throws is also logged and shown as a
        // failed save.
        onSaved(ApiClient.updateProfile(payload))
    } catch (e: ApiException) {
        android.util.Log.e("TrybeEditProfile", "save rejected: ${e.serverMessage}", e)
        errorMessage.value = e.serverMessage
    } catch (e: Exception) {
        android.util.Log.e("TrybeEditProfile", "save failed", e)
        errorMessage.value = e.message ?: "Couldn't save your profile. Please try again."
    } finally {
        // Runs on success and on both failure paths, so the saving flag is always cleared.
        isSaving.value = false
    }
}
