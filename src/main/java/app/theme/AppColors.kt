/*
 * Holds the app's dark palette as Compose colours. Its text colours and accent are the top-level
 * values from ThemeColors, so changing those changes these. It adds four Long copies of packed
 * colour values for code that reads colours as plain numbers.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** The app's dark palette; its text colours are the theme's. */
object AppColors {
    val Background = Color(0xFF0E0E12)
    val Card = Color(0xFF1A1A21)
    val Elevated = Color(0xFF26262F)
    val Input = Color(0xFF2C2C36)
    val TextPrimary = app.theme.TextPrimary
    val TextSecondary = app.theme.TextSecondary
    val Error = Color(0xFFFF5A4F)
    val Accent = AccentColor
    /**
     * On the JVM, both Accent and accent would get a getter named getAccent; the JvmName gives
     * this one a distinct name so the two properties can coexist.
     */
    @get:JvmName("accentLowercase") val accent = AccentColor
    val Divider = Color(0xFF2A2A33)
    // Lowered profile code reads these two as packed colour values.
    val declined: Long = Error.value.toLong()
    val mutedText: Long = TextSecondary.value.toLong()
    // The lowered coin-pack row reads these two the same way.
    val primary: Long = Accent.value.toLong()
    val onPrimary: Long = OnAccent.value.toLong()
}
