// Compile-only stand-in for the colour holder the unreached gift sheet body (app/cylara/GiftSheetContent) reads.
package theme

import androidx.compose.ui.graphics.Color

val CoinIconTint = Color(0xFFFFC83D)
val DividerColor = Color(0xFF2A2A33)
val TextPrimary = Color.White
