/*
 * Top-level colours for screens that import app.ui.theme. Names it shares with app.theme, such as
 * AccentColor, TextPrimary and TextSecondary, are separate declarations with their own values
 * here, so the two packages' colours don't stay in step by themselves.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

// The app's dark palette: light text on near-black surfaces, one pink accent for actions.
val AccentColor = Color(0xFFFF2D6F)
val OnAccentColor = Color.White
val ErrorColor = Color(0xFFFF6B6B)
val SurfaceColor = Color(0xFF24242A)
val MutedTextColor = Color(0xFF8E8E96)
val TextPrimary = Color.White
val TextSecondary = Color(0xFFB4B4BC)
val FieldBackground = Color(0xFF2E2E36)
val SheetBackground = Color(0xFF18181C)
val ButtonTextColor = Color.White
val Background = Color(0xFF0E0E12)
/**
 * An alias of Background, so both names give the same colour.
 */
val AppBackground = Background
val NavBarBackground = Color(0xFF1C1C22)
