/*
 * Builds the app's Material theme and publishes a small accent palette to everything composed
 * inside it.
 */
package app.home

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.AccentColor
import app.theme.AppColors

/** The app's accent colours. */
class GorpPalette(
    val primaryPink: Color = AccentColor,
    val textMuted: Color = AppColors.TextSecondary,
)

/**
 * A static local: composables outside AppTheme get a default GorpPalette, and providing a new
 * value recomposes the whole subtree below the provider, not only the readers.
 */
val GorpColors = staticCompositionLocalOf { GorpPalette() }

/** Material theme in the app's colours: dark unless [lightTheme]. */
@Composable
fun AppTheme(lightTheme: Boolean, content: @Composable () -> Unit) {
    val palette = GorpPalette()
    // Light mode overrides only primary and keeps Material's light defaults for everything else,
    // while dark mode also takes background, surface, text and error colours from AppColors.
    val scheme = if (lightTheme) lightColorScheme(primary = palette.primaryPink) else darkColorScheme(
        primary = palette.primaryPink,
        background = AppColors.Background,
        surface = AppColors.Card,
        onBackground = AppColors.TextPrimary,
        onSurface = AppColors.TextPrimary,
        error = AppColors.Error,
    )
    CompositionLocalProvider(GorpColors provides palette) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
