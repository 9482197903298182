/*
 * Shows the report sheet in a modal bottom sheet and, when asked, a dialog that confirms blocking
 * the content's author. The state flags are created here and passed to ModalSheetContent, which
 * draws the sheet and sets confirmBlock. The dialog then sets blocking and runs BlockUserAction,
 * which gets the same blocking and error states plus onBlocked and onDismiss. The small helpers
 * read the blocking flag for the button label and for checks.
 */
package app.reporting.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.launch

/** The tick of the report sheet's thank-you screen. */
internal val reportSuccessColor = Color(0xFF34C759)

/** The Done button of the thank-you screen. */
internal val DoneButtonContent: @Composable RowScope.() -> Unit = ActionButtonContent.doneButton

/** The block button's label while a block request runs and otherwise. */
@Composable
internal fun BlockButtonLabel(blocking: MutableState<Boolean>) = Text(if (blocking.value) "Blocking…" else "Block")

/** Whether a block request is running (the report sheet's blocking state). */
internal fun isBlocking(state: MutableState<*>): Boolean = state.value == true

/**
 * The report sheet (ModalSheetContent mode 0) for [contentType] [contentId] by [userId]: a reason sends the report;
 * "Block @[username]" asks first, then blocks ([onBlocked] follows). [onDismiss] closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportSheet(contentType: String, contentId: String, userId: String?, username: String?, onDismiss: () -> Unit, onBlocked: () -> Unit = {}) {
    val scope = rememberCoroutineScope()
    val submitted = remember { mutableStateOf(false) }
    val pending = remember { mutableStateOf<String?>(null) }
    val blocking = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val confirmBlock = remember { mutableStateOf(false) }
    // Rebuilt only when the content or the user changes; a new onDismiss on its own keeps the old
    // content object with the callback it first got.
    val content = remember(contentType, contentId, userId, username) {
        ModalSheetContent(userId, submitted, onDismiss, scope, contentType, contentId, pending, blocking, error, confirmBlock, username)
    }
    ModalBottomSheet(onDismissRequest = onDismiss) { content(this) }
    // The dialog shows only when there is a user to block, so with a null userId setting
    // confirmBlock has no visible effect.
    if (confirmBlock.value && userId != null) {
        val busy = remember { mutableStateOf(false) }
        // Confirming sets blocking before the request starts and closes this dialog, so the Block
        // label can change at once, and the button stays disabled while blocking is true.
        AlertDialog(
            onDismissRequest = { confirmBlock.value = false },
            title = { Text("Block @${username ?: "user"}?") },
            text = { Text("They won't be able to follow you, and their notifications are hidden.") },
            confirmButton = {
                TextButton(onClick = {
                    blocking.value = true
                    busy.value = true
                    confirmBlock.value = false
                    scope.launch { BlockUserAction(userId, onBlocked, onDismiss, blocking, error, busy)() }
                }, enabled = !blocking.value) { Text("Block") }
            },
            dismissButton = { TextButton(onClick = { confirmBlock.value = false }) { Text("Cancel") } },
        )
    }
}
