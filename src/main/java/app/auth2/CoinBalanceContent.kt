/*
 * Renders a centered column with a coin icon, the coin balance, and two optional lines: a
 * test-coin count and a message. Each value is read from Compose state, so the column recomposes
 * when any of them changes.
 */
package app.auth2

import androidx.compose.material3.Icon
import app.font.AppText
import app.icons.CoinIcon
import app.theme.AccentColor
import app.theme.TextPrimary
import app.theme.TextSecondary
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CoinBalanceContent(balance: State<Int?>, testCoins: MutableIntState, message: State<String?>) {
    Column(
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = CoinIcon,
            contentDescription = null,
            modifier = Modifier.size(34.dp),
            tint = AccentColor
        )
        Spacer(Modifier.height(8.dp))
        // While the balance is still null, an ellipsis is shown in place of the number. For
        // example, a balance of 250 displays "250".
        AppText(
            text = balance.value?.toString() ?: "…",
            color = TextPrimary,
            fontSize = 34.sp,
            fontWeight = FontWeight.Bold
        )
        AppText("coins", color = TextSecondary, fontSize = 13.sp)
        // Test coins are shown separately because they cannot be withdrawn
        if (testCoins.intValue > 0) {
            // This line appears only for positive counts; zero hides it. For example, 5 yields "5
            // test coins · not withdrawable".
            AppText(
                "${testCoins.intValue} test coins · not withdrawable",
                color = TextSecondary,
                fontSize = 12.sp
            )
        }
        // Copying message.value into a local lets the null check smart-cast it to a non-null
        // String for AppText.
        val text = message.value
        if (text != null) {
            AppText(text, color = TextSecondary, fontSize = 12.sp)
        }
    }
}
