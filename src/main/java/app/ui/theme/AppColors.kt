/*
 * Palette object for the messaging screens and the report and moderation sheets. It reuses the
 * app.theme text colours and adds its own surfaces and a live red. Two top-level colours cover
 * captions and destructive actions.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The messaging screens' dark palette, and the colours of the report and moderation sheets. */
object AppColors {
    val background = Color(0xFF0E0E12)
    val surface = Color(0xFF18181C)
    val card = Color(0xFF1F1F26)
    val inputBackground = Color(0xFF2C2C36)
    val textPrimary = app.theme.TextPrimary
    val textSecondary = app.theme.TextSecondary
    val liveRed = Color(0xFFFF3B30)
    /**
     * Same value as textSecondary, so cancel labels always follow the secondary text colour.
     */
    val cancelText = textSecondary
}

/** Captions and durations beside message content. */
val SecondaryTextColor = Color(0xFF8E8E96)

/** Destructive actions (remove, delete). */
val DestructiveColor = Color(0xFFFF453A)
