// Compile-only stand-in for an app part that only unreachable code names (no file declares it).
package app.pickers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object PickerComposables {
    val buttonContent: @Composable RowScope.() -> Unit = {}
}
