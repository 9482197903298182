/*
 * Small shared UI helpers: a secondary text colour read from the theme, a rounded card background
 * modifier, and a compact formatter for counts.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.TextSecondary
import java.util.Locale

/** Colour of secondary text. */
val SecondaryText: Color get() = TextSecondary

/** The rounded card background of a section. */
fun Modifier.cardSurface(): Modifier = background(Color(0xFF1E1E24), RoundedCornerShape(12.dp))

/**
 * Zero and negative values fall through to plain toString(), so -5 shows as "-5".
 */
fun formatCount(value: Int): String =
    when {
        // Worked example: 2_345_678 becomes "2.3M" and 1_500 becomes "1.5K". Rounding can push a
        // value past the unit boundary: 999_999 becomes "1000.0K". Locale.US keeps the decimal
        // point a dot on every device.
        value >= 1_000_000 -> String.format(Locale.US, "%.1fM", value / 1_000_000f)
        // Float division keeps the fraction that integer division would drop. For example, 12_340
        // / 1_000f is 12.34, shown as "12.3K" rather than "12.0K".
        value >= 1_000 -> String.format(Locale.US, "%.1fK", value / 1_000f)
        else -> value.toString()
    }
