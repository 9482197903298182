/*
 * Holds two fixed ARGB colours for the live stream screens, set here directly rather than taken
 * from the shared palette.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** Colours of the live stream screens. */
object StreamColors {
    val Muted = Color(0xFF9E9E9E)
    val Accent = Color(0xFFFF2D55)
}
