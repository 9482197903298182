/*
 * Renders one row of a lazy list, picking by kind which of four item types to draw: event cards,
 * filter chips, raised-hand rows or category tiles. Each branch casts the item at the given index,
 * wraps its work in its own replaceable group and writes the tapped item, or an event's id, into
 * the shared selected state. Chips and tiles compare that state with their own item to mark
 * themselves selected.
 */
package app.cylara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import app.lowered.FilterChip
import app.lowered.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.lowered.remember
import androidx.compose.ui.graphics.Color
import app.categories.CategoryTile
import app.stream.StreamCategory
import app.core.model.Event
import app.core.model.ReelComment
import app.hands.RaisedHandRow

class BattleListItems(
    private val items: List<*>,
    private val selectedState: MutableState<Any?>,
    private val kind: Int
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * p2 is the index into items; the cast in each branch fails with ClassCastException if kind
     * does not match the list's element type.
     */
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        val `$composer`: Composer = p3
        when (this.kind) {
            0 -> {
                val  item = this.items[p2] as Event
                `$composer`.startReplaceableGroup(1502116824)
                // Remembered per item so the click lambda survives recomposition while the item
                // stays equal; event rows store the id, not the event itself.
                val  onClick: () -> Unit = remember(item) { { this.selectedState.value = item.id } }
                EventCard(item, onClick, `$composer`, 0)
                `$composer`.endReplaceableGroup()
            }
            1 -> {
                val  item = this.items[p2] as String
                `$composer`.startReplaceableGroup(-1985921444)
                // Selected when the state holds an equal string.
                val  selected: Boolean = this.selectedState.value == item
                val  onClick: () -> Unit = remember(item) { { this.selectedState.value = item } }
                FilterChip(
                    selected = selected,
                    onClick = onClick,
                    label = { Text(text = item) },
                    shape = CircleShape,
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = Color.White.copy(alpha = 0.1f),
                        labelColor = Color.White,
                        selectedContainerColor = Color.White,
                        selectedLabelColor = Color.Black
                    )
                )
                `$composer`.endReplaceableGroup()
            }
            2 -> {
                val  item = this.items[p2] as ReelComment
                `$composer`.startReplaceableGroup(-660879791)
                // Admitting stores the whole comment in the shared state for the caller to act on.
                val  onAdmit: () -> Unit = remember(item) { { this.selectedState.value = item } }
                RaisedHandRow(item, onAdmit, `$composer`, 0)
                `$composer`.endReplaceableGroup()
            }
            else -> {
                val  item = this.items[p2] as StreamCategory
                `$composer`.startReplaceableGroup(99894546)
                // A null state matches no category, so no tile is selected; a non-category value
                // in the state makes this cast throw.
                val  selected: Boolean = item == (this.selectedState.value as StreamCategory?)
                val  onClick: () -> Unit = remember(item) { { this.selectedState.value = item } }
                CategoryTile(item, selected, onClick, `$composer`, 0)
                `$composer`.endReplaceableGroup()
            }
        }
    }
}
