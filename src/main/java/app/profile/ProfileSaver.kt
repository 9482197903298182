/*
 * Acts as the save handler for a profile editor. Unless a save or upload is under way, it collects
 * only the edited fields that differ from the stored User. When nothing changed it calls onSaved
 * at once; otherwise it marks saving, clears the previous error and launches saveProfile in the
 * given scope with the success callback, error state and saving flag.
 */
package app.profile

import androidx.compose.runtime.MutableState
import app.core.model.User
import app.util.isPending
import app.util.isProcessing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileSaver(
    private val profile: User,
    private val onSaved: () -> Unit,
    private val scope: CoroutineScope,
    private val isSaving: MutableState<Boolean>,
    private val uploadingAvatar: MutableState<Boolean>,
    private val uploadingCover: MutableState<Boolean>,
    private val displayNameState: MutableState<String>,
    private val bioState: MutableState<String>,
    private val countryState: MutableState<String>,
    private val avatarUrlState: MutableState<String?>,
    private val coverUrlState: MutableState<String?>,
    private val saveErrorState: MutableState<String?>,
    private val onSuccess: (User) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Keeps a second tap from starting a duplicate save while saving or while either upload runs.
        if (isProcessing(isSaving) || isPending(uploadingAvatar) || uploadingCover.value) return
        val payload = mutableMapOf<String, String>()
        val trimmedName = displayNameState.value.trim()
        // A blank name is never sent, so the display name cannot be cleared this way.
        if (trimmedName.isNotEmpty() && trimmedName != profile.displayName) payload["displayName"] = trimmedName
        val trimmedBio = bioState.value.trim()
        // A null stored bio counts as empty, so an untouched empty field is not a change.
        if (trimmedBio != (profile.bio ?: "")) payload["bio"] = trimmedBio
        val trimmedCountry = countryState.value.trim()
        if (trimmedCountry != (profile.country ?: "")) payload["country"] = trimmedCountry
        avatarUrlState.value?.takeIf { it != profile.avatarURL }?.let { payload["avatarURL"] = it }
        // Unlike the avatar, any non-null cover URL is sent even if it equals the stored one.
        coverUrlState.value?.let { payload["coverURL"] = it }
        if (payload.isEmpty()) return onSaved()
        // Set before launching so that a repeat tap is stopped by the guard above.
        isSaving.value = true
        saveErrorState.value = null
        scope.launch {
            saveProfile(payload, onSuccess, saveErrorState, isSaving)
        }
    }
}
