package app.profile

import java.util.Locale

/**
 * Zero and negative values fall through to plain toString(), so -5 shows as "-5".
 */
fun formatCount(value: Int): String =
    when {
        // Worked example: 2_345_678 becomes "2.3M" and 1_500 becomes "1.5K". Rounding can push a
        // value past the unit boundary: 999_999 becomes "1000.0K". Locale.US keeps the decimal
        // point a dot on every device.
        value >= 1_000_000 -> String.format(Locale.US, "%.1fM", value / 1_000_000f)
        value >= 1_000 -> String.format(Locale.US, "%.1fK", value / 1_000f)
        else -> value.toString()
    }
