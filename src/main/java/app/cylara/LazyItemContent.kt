/*
 * Renders one row of a lazy host-search list: it looks up the user at the given index, binds the
 * click callback to that user and draws a faint divider under the row.
 */
package app.cylara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.core.model.User

public class LazyItemContent {
  public val items: List<User>

  public val expanded: Boolean

  public val onItemClick: (User) -> Unit

  public constructor(
    items: List<User>,
    expanded: Boolean,
    onItemClick: (User) -> Unit,
  ) {
    this.items = items
    this.expanded = expanded
    this.onItemClick = onItemClick
  }

  /**
   * idx must lie within items' bounds, or the lookup throws.
   */
  @Composable
  public operator fun invoke(
    scope: LazyItemScope,
    idx: Int,
  ) {
    val user = items[idx]
    // Keyed on callback and user, so the row keeps one lambda across recompositions.
    val onClick = remember(onItemClick, user) { { onItemClick(user) } }
    HostSearchRow(user, expanded, onClick)
    HorizontalDivider(color = Color.White.copy(alpha = 0.08f))
  }
}
