/*
 * Holds the label shown on the moderation review form's note text field.
 */
package app.reporting.review

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels of the moderation review form. */
object ReviewLabels {
    val textFieldLabel: @Composable () -> Unit = { Text("Moderation note") }
}
