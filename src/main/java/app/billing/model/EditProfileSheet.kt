/*
 * Shows the profile editor as a bottom sheet. It holds the editable fields and the avatar and
 * cover upload states, starts an upload from each image picker, and passes all of it to
 * EditProfileForm, which draws the fields and saves. The uploads write their progress and
 * resulting urls into these shared states, and the form reads them.
 */
package app.billing.model

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.core.model.User
import app.profile.EditProfileForm
import app.profile.uploadAvatarCoroutine
import app.profile.uploadCoverCoroutine
import app.ui.theme.SheetBackground
import kotlinx.coroutines.launch

/**
 * ModalBottomSheet is an experimental Material 3 API, so it needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileSheet(user: User, onDismiss: () -> Unit, onSaved: (User) -> Unit) {
    // Read here in composition and captured for the uploads, which run in coroutines where
    // LocalContext can't be read.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The sheet opens fully expanded and skips the half-open state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The form fields are keyed on user.id, so they reset for a different user but keep edits
    // across recompositions. The upload states below are not keyed and carry over.
    val displayName = remember(user.id) { mutableStateOf(user.displayName) }
    // A null bio or country becomes "" so the text fields always hold a string.
    val bio = remember(user.id) { mutableStateOf(user.bio ?: "") }
    val country = remember(user.id) { mutableStateOf(user.country ?: "") }
    // The cover keeps only a busy flag and a url; unlike the avatar, it has no preview or error
    // state.
    val uploadingCover = remember { mutableStateOf(false) }
    val coverUrl = remember { mutableStateOf<String?>(null) }
    // A cancelled pick delivers a null uri, which changes nothing.
    val coverPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // The upload runs in the composition scope, which is cancelled when the sheet leaves
            // composition.
            scope.launch {
                uploadCoverCoroutine(context, uri, uploadingCover, coverUrl)
            }
        }
    }
    // Holds the picked local uri; the upload also receives this state.
    val avatarPreview = remember { mutableStateOf<Uri?>(null) }
    val avatarUrl = remember { mutableStateOf<String?>(null) }
    val uploadingAvatar = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val avatarError = remember { mutableStateOf<String?>(null) }
    // Uses the same GetContent contract as the cover picker; whoever launches it supplies the MIME
    // type.
    val avatarPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // The local uri previews immediately, before the upload finishes, and a new pick
            // clears any earlier avatar error.
            avatarPreview.value = uri
            avatarError.value = null
            scope.launch {
                // The busy flag is raised inside the coroutine, just before the upload, which also
                // receives the flag.
                uploadingAvatar.value = true
                uploadAvatarCoroutine(context, uri, avatarUrl, avatarPreview, avatarError, uploadingAvatar)
            }
        }
    }
    // Swiping away, tapping the scrim or pressing back calls onDismiss, the same handler the form
    // gets.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = SheetBackground,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // The form gets the same scope and saving flag, so its save shares the sheet's lifetime.
        EditProfileForm(
            avatarPicker = avatarPicker,
            user = user,
            coverPicker = coverPicker,
            displayName = displayName,
            bio = bio,
            country = country,
            onDismiss = onDismiss,
            scope = scope,
            onSaved = onSaved,
            avatarPreview = avatarPreview,
            avatarUrl = avatarUrl,
            uploadingAvatar = uploadingAvatar,
            saving = saving,
            coverUrl = coverUrl,
            uploadingCover = uploadingCover,
            avatarError = avatarError
        )
    }
}
