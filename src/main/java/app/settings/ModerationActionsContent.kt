/*
 * Shows the decision buttons for the selected moderation item and starts a submission in the given
 * scope when one is clicked. The set of buttons depends on actionKind. Each click hands the shared
 * states to submitDecisionCoroutine, which sets and clears isActionLoading and so disables every
 * button while a request runs.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

// One button per possible decision; a decision needs a note of at least 3 characters
// and no other action in progress.
@Composable
fun ModerationActionsContent(actionKind: MutableState<String>, scope: CoroutineScope, isActionLoading: MutableState<Boolean>, moderationNote: MutableState<String>, selectedItem: MutableState<JsonObject?>, sensitive: MutableState<Boolean>, explicitLanguage: MutableState<Boolean>, triggerReload: MutableState<Unit>, errorMsg: MutableState<String?>) {
    // Any kind other than asset, such as report, gets the three report actions.
    val actions = if (actionKind.value == "asset") listOf("approved", "rejected") else listOf("dismiss", "remove", "suspend")
    Column {
        actions.forEach { action ->
            Button(
                {
                    val item = selectedItem.value
                    if (item != null) {
                        // The item is read once at click time, so the launched coroutine submits
                        // for that item even if the selection changes meanwhile.
                        scope.launch { submitDecisionCoroutine(item, isActionLoading, action, moderationNote, actionKind, sensitive, explicitLanguage, selectedItem, triggerReload, errorMsg) }
                    }
                },
                enabled = !isActionLoading.value && moderationNote.value.trim().length >= 3,
            ) { Text(action.replace("_", " ")) }
        }
    }
}
