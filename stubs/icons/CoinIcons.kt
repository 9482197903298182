// Compile-only stand-in for the icon holder the unreached gift sheet body (app/cylara/GiftSheetContent) reads.
package icons

import androidx.compose.ui.graphics.vector.ImageVector

val coinIcon: ImageVector = app.icons.CoinIcon
