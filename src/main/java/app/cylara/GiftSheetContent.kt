/*
 * Draws a gift-picking sheet: a header with an accent dot, the recipient's name and the viewer's
 * coin balance, then the gift catalog laid out three per row. The balance comes from a shared
 * Compose state that other code fills, so the header text and each tile's affordability recompose
 * when it arrives or changes. Tapping a tile hands its gift to the click callback.
 */
package app.cylara

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.coinIcon
import theme.CoinIconTint
import theme.DividerColor
import theme.TextPrimary

public class GiftSheetContent {
  public val accentColor: Color

  public val recipientName: String

  /**
   * Null means the balance has not been loaded yet; the header then shows an ellipsis and every
   * gift stays tappable.
   */
  public val coinBalanceState: MutableState<Int?>

  public val onGiftClick: (BattleGift) -> Unit

  public constructor(
    accentColor: Color,
    recipientName: String,
    coinBalanceState: MutableState<Int?>,
    onGiftClick: (BattleGift) -> Unit,
  ) {
    this.accentColor = accentColor
    this.recipientName = recipientName
    this.coinBalanceState = coinBalanceState
    this.onGiftClick = onGiftClick
  }

  @Composable
  public operator fun invoke(
    scope: ColumnScope,
  ) {
    // Navigation-bar padding keeps the last row of tiles above the system bar, with 20 dp more
    // below it.
    val modifier = Modifier.fillMaxWidth(1.0f).navigationBarsPadding().padding(bottom = 20.dp)
    Column(modifier) {
      Row(
        Modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Clipping to a circle after sizing turns the square background into a 10 dp dot in the
        // accent colour.
        Box(Modifier.size(10.dp).clip(CircleShape).background(accentColor, RectangleShape))
        Spacer(Modifier.width(8.dp))
        // The weight gives the title all width left over by the dot and balance, so a long name is
        // ellipsized instead of pushing the balance off the row.
        Text(
          "Gift $recipientName",
          Modifier.weight(1.0f, true),
          color = TextPrimary,
          fontSize = 16.sp,
          fontWeight = FontWeight.SemiBold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
        Icon(coinIcon, null, Modifier.size(16.dp), tint = CoinIconTint)
        Spacer(Modifier.width(4.dp))
        val balance = coinBalanceState.value
        Text(
          balance?.toString() ?: "…",
          color = TextPrimary,
          fontSize = 14.sp,
          fontWeight = FontWeight.Medium,
        )
      }
      HorizontalDivider(color = DividerColor)
      Spacer(Modifier.height(12.dp))
      Column(
        Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
      ) {
        // chunked(3) splits the catalog into rows of three; with 7 gifts the rows hold 3, 3 and 1
        // tiles.
        GiftCatalog.chunked(3).forEach { rowGifts ->
          Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            rowGifts.forEach { gift ->
              val balance = coinBalanceState.value
              // An unknown balance counts as affordable; a 50-coin gift is affordable with a
              // balance of 50 but not with 49.
              val canAfford = balance == null || balance >= gift.coins
              // Remembering the lambda per callback and gift keeps the same instance across
              // recompositions, so GiftTile is not handed a new onClick each time.
              val onClick = remember(onGiftClick, gift) { { onGiftClick(gift) } }
              GiftTile(gift, canAfford, onClick, Modifier.weight(1.0f, true))
            }
          }
        }
      }
    }
  }
}
