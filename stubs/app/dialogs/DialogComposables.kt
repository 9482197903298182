// Compile-only stand-in for an app part that only unreachable code names (no file declares it).
package app.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object DialogComposables {
    val buttonContent: @Composable RowScope.() -> Unit = {}
}
