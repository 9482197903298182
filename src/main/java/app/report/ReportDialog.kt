/*
 * Shows a dialog listing reportReasons, where tapping a reason sends the report at once. A tap
 * sets sending, which disables every reason until the request ends, and clears any old error.
 * Success calls onReported; failure shows the message and enables the reasons again. There is no
 * confirm button, only Cancel, which calls onDismiss just as dismissing does.
 */
package app.report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.ApiClient
import app.feed.reportReasons
import app.ui.theme.DestructiveColor
import kotlinx.coroutines.launch

/**
 * Asks why [contentType] [contentId] is being reported and sends the chosen reason to moderation;
 * [onReported] follows a report the server accepted, and a failure is shown in the dialog.
 */
@Composable
fun ReportDialog(
    contentType: String,
    contentId: String,
    reportedUserId: String?,
    reportedUsername: String?,
    onDismiss: () -> Unit,
    onReported: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    var sending by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (reportedUsername != null) "Report @$reportedUsername" else "Report") },
        text = {
            Column {
                Text("Why are you reporting this?")
                reportReasons.forEach { reason ->
                    Text(reason, Modifier.fillMaxWidth().clickable(enabled = !sending) {
                        sending = true
                        error = null
                        // The request runs in the composition's scope, so it is cancelled if the
                        // dialog leaves the screen.
                        scope.launch {
                            runCatching { ApiClient.reportContent(contentType, contentId, reportedUserId, reason) }
                                .onSuccess { onReported() }
                                .onFailure { error = it.message ?: "Couldn't send the report."; sending = false }
                        }
                    }.padding(vertical = 12.dp))
                }
                error?.let { Text(it, color = DestructiveColor) }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
