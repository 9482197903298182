/*
 * Supplies two shared composable labels for a sheet's action buttons: a plain "Cancel" text in the
 * theme's cancel color and a semi-bold "Done" text.
 */
package app.reporting.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

internal object ActionButtonContent {

    // Label of the dismissing TextButton.
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = AppColors.cancelText)
    }

    // Label of the confirming Button.
    val doneButton: @Composable RowScope.() -> Unit = {
        Text("Done", fontWeight = FontWeight.SemiBold)
    }
}
