/*
 * Provides shared form styling for sheets: a muted 13sp caption and text-field colours with the
 * field background and no indicator line.
 */
package app.billing.model

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.FieldBackground
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary

/** Form pieces of the app's sheets, called as CatalogProduct.FieldLabel and CatalogProduct.fieldColors(). */
object CatalogProduct {
    /** The caption above a form field. */
    @Composable
    fun FieldLabel(text: String) {
        // Spans the full width, with 6dp of space below it.
        Text(text, Modifier.fillMaxWidth().padding(bottom = 6.dp), color = TextSecondary, fontSize = 13.sp)
    }

    /**
     * Focused and unfocused states get identical text, container and indicator colours, so focus
     * alone doesn't change the look. Other states keep the defaults.
     */
    @Composable
    fun fieldColors(): TextFieldColors = TextFieldDefaults.colors(
        focusedTextColor = TextPrimary,
        unfocusedTextColor = TextPrimary,
        focusedContainerColor = FieldBackground,
        unfocusedContainerColor = FieldBackground,
        cursorColor = TextPrimary,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent
    )
}
