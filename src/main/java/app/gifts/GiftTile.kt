/*
 * Builds one tile of the gift sheet, a clickable card with icon, name and coin cost, plus a helper
 * that reads a loosely typed state as the test-coin flag. That helper compares with true, so null
 * or any non-Boolean value counts as not using test coins.
 */
package app.gifts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.stream.GiftItem
import app.stream.drawGiftIcon
import app.theme.AppColors

/** Whether the gift sheet pays with test coins. */
fun isUsingTestCoins(state: MutableState<*>): Boolean = state.value == true

/** A gift of the gift sheet: icon, name and price; the selected one is outlined. */
@Composable
fun GiftTile(gift: GiftItem, selected: Boolean, enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // Clip comes first, so the background and border follow the rounded shape. Because alpha comes
    // after background and border, only the icon and texts fade on a disabled tile. A selected
    // tile stays at full opacity even when disabled, for example enabled=false and selected=true
    // gives 1f.
    Column(
        modifier
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.Card)
            .border(1.5.dp, if (selected) AppColors.Accent else Color.Transparent, RoundedCornerShape(14.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled || selected) 1f else 0.4f)
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is drawn at a fixed 40dp whatever size the caller's modifier gives the tile.
        drawGiftIcon(gift, Modifier.size(40.dp))
        // A single line keeps long gift names from growing the tile; the extra text is clipped.
        Text(gift.name, color = AppColors.TextPrimary, fontSize = 12.sp, maxLines = 1)
        // The cost is shown as the bare number, with no currency label.
        Text("${gift.coinCost}", color = AppColors.TextSecondary, fontSize = 11.sp)
    }
}
