/*
 * Renders the profile edit form as a scrolling column: an avatar preview with an upload overlay, a
 * cover preview, three text fields, an optional error line and a Save button. The class keeps no
 * state of its own. It reads and writes the caller's MutableState holders, and the upload and save
 * work runs in the callbacks it attaches to the buttons. The two upload flags and isSaving decide
 * which buttons are enabled, so Save stays disabled while either image upload is running.
 */
package app.profile

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.model.CatalogProduct
import app.chat.ChatCallback
import app.core.model.User
import app.ui.theme.AccentColor
import app.ui.theme.ErrorColor
import app.ui.theme.MutedTextColor
import app.ui.theme.OnAccentColor
import app.ui.theme.SurfaceColor
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope

/**
 * Profile editor content; every field it edits lives in caller-owned MutableState, so values
 * survive recomposition and the caller reads them after save. While isSaving is true, all
 * three buttons are disabled and Save reads "Saving…".
 */
class EditProfileSheet(
    private val onAvatarClick: ContentRef,
    private val profile: User,
    private val onCoverClick: ContentRef,
    private val displayName: MutableState<String>,
    private val bio: MutableState<String>,
    private val country: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val onSaved: (User) -> Unit,
    private val avatarUri: MutableState<Uri?>,
    private val avatarUrl: MutableState<String?>,
    private val uploadingAvatar: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val coverUrl: MutableState<String?>,
    private val uploadingCover: MutableState<Boolean>,
    private val uploadError: MutableState<String?>
) {
    /**
     * Every MutableState is read during composition, so any change recomposes the sheet and
     * refreshes labels and enabled states, for example an upload flag flipping back to false.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // verticalScroll with imePadding keeps the lower fields and the Save button reachable
        // while the keyboard is open. The two padding calls add 20dp on each side and 28dp at the
        // bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(horizontal = 20.dp)
                .padding(bottom = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "Edit Profile", color = AccentColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(18.dp))
            Box(contentAlignment = Alignment.Center) {
                // The preview checks three sources in order: a Uri in avatarUri, then an uploaded
                // avatarUrl, then the saved profile URL. If the avatar upload fails, avatarUri is
                // reset to null, so the preview falls back to avatarUrl when set, otherwise to
                // profile.avatarURL.
                val model: Any? = avatarUri.value ?: avatarUrl.value ?: profile.avatarURL
                AsyncImage(
                    model = model,
                    contentDescription = "Avatar",
                    modifier = Modifier.size(96.dp).clip(CircleShape).background(SurfaceColor),
                    contentScale = ContentScale.Crop
                )
                // Dimmed overlay with a spinner while the avatar uploads
                if (uploadingAvatar.value) {
                    // This is the same 96dp circle as the image, stacked on top by the outer Box,
                    // so the dark layer covers the avatar exactly.
                    Box(
                        modifier = Modifier.size(96.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.55f)),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(28.dp), color = AccentColor, strokeWidth = 2.5.dp)
                    }
                }
            }
            // remember keyed on onAvatarClick keeps one callback instance until that reference
            // changes. The button is disabled during an avatar upload or a save, so a second pick
            // cannot begin mid-upload.
            TextButton(
                onClick = remember(onAvatarClick) { ChatCallback(onAvatarClick, 1) },
                enabled = !uploadingAvatar.value && !isSaving.value
            ) {
                Text(text = if (uploadingAvatar.value) "Uploading…" else "Change photo", color = AccentColor)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Shows the uploaded coverUrl when present, otherwise the cover stored on the profile.
            AsyncImage(
                model = coverUrl.value ?: profile.coverURL,
                contentDescription = "Cover photo",
                modifier = Modifier.fillMaxWidth().height(100.dp).clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop
            )
            // Uses the same keyed remember as the avatar button. It is disabled while the cover
            // uploads or a save runs, but its label does not change.
            TextButton(
                onClick = remember(onCoverClick) { ChatCallback(onCoverClick, 2) },
                enabled = !uploadingCover.value && !isSaving.value
            ) {
                Text(text = "Change cover", color = AccentColor)
            }
            CatalogProduct.FieldLabel("Display name")
            // Each field writes straight into the caller's state on every keystroke, and nothing
            // is trimmed or validated here.
            OutlinedTextField(
                value = displayName.value,
                onValueChange = { displayName.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(text = "Your name") },
                singleLine = true,
                shape = RoundedCornerShape(14.dp),
                colors = CatalogProduct.fieldColors()
            )
            Spacer(modifier = Modifier.height(12.dp))
            CatalogProduct.FieldLabel("Bio")
            // The bio field is multi-line: it grows from 3 to 6 visible lines, then scrolls inside
            // the field.
            OutlinedTextField(
                value = bio.value,
                onValueChange = { bio.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(text = "Tell people about yourself") },
                singleLine = false,
                maxLines = 6,
                minLines = 3,
                shape = RoundedCornerShape(14.dp),
                colors = CatalogProduct.fieldColors()
            )
            Spacer(modifier = Modifier.height(12.dp))
            CatalogProduct.FieldLabel("Country")
            OutlinedTextField(
                value = country.value,
                onValueChange = { country.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(text = "Your country") },
                singleLine = true,
                shape = RoundedCornerShape(14.dp),
                colors = CatalogProduct.fieldColors()
            )
            // The spacer sits inside let, so the 12dp gap appears only when there is a message to
            // show.
            uploadError.value?.let {
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = it, modifier = Modifier.fillMaxWidth(), color = ErrorColor, fontSize = 12.sp)
            }
            Spacer(modifier = Modifier.height(20.dp))
            // ProfileSaver is rebuilt only when one of the listed keys changes. The remaining
            // state holders are passed into it but are not keys.
            val saver = remember(displayName, profile, bio, country, onDismiss, coroutineScope, onSaved) {
                ProfileSaver(profile, onDismiss, coroutineScope, isSaving, uploadingAvatar, uploadingCover, displayName, bio, country, avatarUrl, coverUrl, uploadError, onSaved)
            }
            // Enabled only when no save and neither upload is running. For example, uploadingCover
            // true with isSaving false still disables it.
            Button(
                onClick = saver,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !isSaving.value && !uploadingAvatar.value && !uploadingCover.value,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AccentColor,
                    contentColor = OnAccentColor,
                    disabledContainerColor = SurfaceColor,
                    disabledContentColor = MutedTextColor
                )
            ) {
                Text(text = if (isSaving.value) "Saving…" else "Save")
            }
        }
    }
}
