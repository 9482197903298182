/*
 * Defines the top-level theme colours that the app.theme palette objects build on: the accent and
 * the colour of text on it, primary and secondary text, and the two help-card colours.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** The app's accent (buttons, highlights) and the text on it. */
val AccentColor = Color(0xFFFF2D6F)
/**
 * A getter rather than a stored copy: every read returns AccentColor, so the two names can't
 * disagree.
 */
val Accent: Color get() = AccentColor
val OnAccent = Color.White

/** Text on the app's dark background. */
val TextPrimary = Color.White
val TextSecondary = Color(0xFFB3B3B3)

/** Body text of the settings help cards, and the quieter blue of their secondary buttons. */
val bodyTextColor = Color(0xFFDDDDE3)
val mutedBlue = Color(0xFF8AA4C8)
