/*
 * Lays out the settings body as a fixed column of titled groups separated by 24 dp spacers,
 * handing the shared page state to every row group so any row can switch pages. The moderation
 * group is the only conditional part, and reading canModerate here means a change to it recomposes
 * this column. The delete-account states are not read here; they are only passed on to
 * DeleteAccountRows.
 */
package app.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Body of the settings shell: account, content, streaming and about sections, then account deletion. */
@Composable
fun ColumnScope.AccountSettingsContent(
    onAccountAction: () -> Unit,
    page: MutableState<*>,
    canModerate: MutableState<Boolean>,
    deleteDialog: MutableState<*>,
    deleteLoading: State<*>,
    deletePassword: MutableState<*>,
    deleteError: State<*>,
) {
    SettingsSectionTitle("Account")
    SettingsGroup { AccountRows(onAccountAction, page) }
    Spacer(Modifier.height(24.dp))
    SettingsSectionTitle("Content")
    SettingsGroup { ContentRows(page) }
    Spacer(Modifier.height(24.dp))
    // Moderation tools are only offered to admins and moderators.
    if (canModerate.value) {
        // Unlike the other groups, this one has no title and no spacer after it, so it sits
        // directly above Streaming.
        SettingsGroup { ModerationRows(page) }
    }
    SettingsSectionTitle("Streaming")
    SettingsGroup { StreamingRows(page) }
    Spacer(Modifier.height(24.dp))
    SettingsSectionTitle("About")
    SettingsGroup { AboutRows(page) }
    Spacer(Modifier.height(24.dp))
    SettingsGroup { DeleteAccountRows(deleteDialog, deleteLoading, deletePassword, deleteError) }
    Text(
        "Deleting your account permanently removes your profile, reels, stories and content. This cannot be undone.",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp),
        color = SettingsHintColor,
        fontSize = 11.sp,
    )
}
