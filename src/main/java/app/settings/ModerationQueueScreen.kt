/*
 * Shows the moderation queue and, once an entry is picked, its review form and decision buttons.
 * All state lives here as remembered Compose states and is handed to the helpers. A picked upload
 * is selected directly with no detail. A report first goes through loadReportCoroutine with the
 * detail and loading flags. ModerationActionsContent gets triggerReload, and its writes make the
 * effect fetch the queue again.
 */
package app.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import app.reporting.sheet.ModerationContent
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/**
 * The moderation queue (admins and moderators): open reports and unreviewed uploads; an entry opens its
 * evidence, a note of at least 3 characters and the decisions.
 */
@Composable
internal fun ModerationQueuePage(onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val items = remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    val selectedItem = remember { mutableStateOf<JsonObject?>(null) }
    val selectedDetail = remember { mutableStateOf<JsonObject?>(null) }
    val moderationNote = remember { mutableStateOf("") }
    val errorMsg = remember { mutableStateOf<String?>(null) }
    val actionKind = remember { mutableStateOf("report") }
    val sensitive = remember { mutableStateOf(false) }
    val explicitLanguage = remember { mutableStateOf(false) }
    val isLoadingDetail = remember { mutableStateOf(false) }
    val isActionLoading = remember { mutableStateOf(false) }
    // Every write of the trigger (a decision made) loads the queue again.
    val triggerReload = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    // snapshotFlow emits once at the start and again after each write. The loads counter changes
    // on every read, so writing the same Unit still yields a new value and is not dropped as a
    // duplicate.
    LaunchedEffect(Unit) {
        var loads = 0
        snapshotFlow { triggerReload.value; loads++ }.collect { refreshReportsCoroutine(items, selectedItem, moderationNote, errorMsg) }
    }
    SettingsPageScaffold("Moderation Queue", onBack) {
        val item = selectedItem.value
        if (item == null) {
            errorMsg.value?.let { Text(it, color = highlightColor) }
            if (items.value.isEmpty()) Text("Nothing to review.", color = SettingsHintColor)
            for (entry in items.value) {
                // A kind of "asset" marks an unreviewed upload; anything else is treated as a
                // report.
                val asset = ModerationItems.field(entry, "kind") == "asset"
                OutlinedButton(onClick = {
                    if (asset) {
                        actionKind.value = "asset"
                        selectedDetail.value = null
                        moderationNote.value = ""
                        selectedItem.value = entry
                    } else {
                        // Reports load their detail first, and isLoadingDetail disables every
                        // entry until that load ends.
                        scope.launch { loadReportCoroutine(entry, isLoadingDetail, selectedDetail, actionKind, selectedItem, moderationNote, errorMsg) }
                    }
                }, Modifier.fillMaxWidth(), enabled = !isLoadingDetail.value) {
                    with(ReportSummaryButtonContent(if (asset) 0 else 1, entry)) { Content() }
                }
            }
        } else {
            // The evidence (the reported media, or the report's text), the note and, for uploads, the content flags.
            ModerationContent.ReviewForm(item, actionKind, selectedDetail, moderationNote, sensitive, explicitLanguage, errorMsg)
            ModerationActionsContent(actionKind, scope, isActionLoading, moderationNote, selectedItem, sensitive, explicitLanguage, triggerReload, errorMsg)
            // Cancel only clears the selection, returning to the list without reloading it.
            TextButton(onClick = { selectedItem.value = null }, content = cancelButton)
        }
    }
}
