// Compile-only stand-ins for app parts that only lowered live hub code names (list rows, category chips, the invite
// refresh) and the lowered form of the clean EventCard.
package app.cylara

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.core.model.Event
import app.stream.StreamCategory

fun EventCard(event: Event, onClick: () -> Unit, composer: Composer, changed: Int) {}

@Composable
fun CategoryChip(category: String, selected: MutableState<String>) {}

@Composable
fun StreamCategoryChip(category: StreamCategory, selected: MutableState<Any?>) {}

suspend fun refreshOnce(invite: MutableState<*>, opponent: MutableState<*>, status: MutableState<*>) {}
