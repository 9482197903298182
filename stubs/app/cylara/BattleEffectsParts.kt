// Compile-only stand-ins for the names only lowered BattleScreenEffects uses: its row content and the lowered form
// of LazyListScope.items that takes a composable lambda instance.
package app.cylara

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambda

class HeadToHeadItemContent(items: List<*>, enabled: Boolean, tap: (String) -> Unit)

/**
 * Adds no rows in this stub, unlike Compose's LazyListScope.items, which adds count rows drawn by
 * itemContent.
 */
fun LazyListScope.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ComposableLambda) {}
