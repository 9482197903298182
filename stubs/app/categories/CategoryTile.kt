// Compile-only stand-in for an app part that only lowered code names: a stream category tile in its lowered form.
package app.categories

import androidx.compose.runtime.Composer
import app.stream.StreamCategory

fun CategoryTile(category: StreamCategory, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {}
