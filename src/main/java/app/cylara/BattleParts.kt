/*
 * Colours shared by the battle screens and a composable that keeps the display awake: the view's
 * flag is set when the effect starts and cleared when it is disposed.
 */
package app.cylara

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView

/** The battle screen's colours: host A's gold accent, the gift sheet and its tiles, muted gift names. */
val Gold = Color(0xFFFFB300)
val SheetBackground = Color(0xFF18181C)
val CardBackground = Color(0xFF26262E)
val TextMuted = Color(0xFF8E8E96)

/** Keeps the screen on while the caller is shown. */
@Composable
fun KeepScreenOn() {
    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        // The effect is keyed on the view, so a new view clears the old one's flag before setting
        // its own.
        onDispose { view.keepScreenOn = false }
    }
}
