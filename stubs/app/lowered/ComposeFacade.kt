// Compile-only facade for Compose calls that lowered code makes outside a composable (BattleListItems' row content):
// non-composable stand-ins with the library's names; no job runs them.
package app.lowered

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Runs calculation on every call in this stub, unlike Compose's remember, which keeps its result
 * until key1 changes.
 */
fun <T> remember(key1: Any?, calculation: () -> T): T = calculation()

fun FilterChip(selected: Boolean, onClick: () -> Unit, label: @Composable () -> Unit, shape: Shape, colors: Any?) {}

object FilterChipDefaults {
    fun filterChipColors(containerColor: Color, labelColor: Color, selectedContainerColor: Color, selectedLabelColor: Color): Any? = null
}
