package app.cylara

import androidx.compose.runtime.MutableState as X_2
import app.api.ApiClient
import app.core.model.Event

// Fetches the events sorted by start. `loading` only shows while the list is
// empty; a reload keeps the visible list. A failure shows its message.
internal suspend fun loadEventsJob(
    events: X_2<List<Event>>,
    loading: X_2<Boolean>,
    error: X_2<String?>,
) {
    if (events.value.isEmpty()) loading.value = true
    // Sorted by parseStartAt ascending. sortedWith is stable, so equal starts keep the server
    // order.
    runCatching { ApiClient.fetchEvents() }
        .onSuccess { events.value = it.sortedWith(compareBy { e -> e.parseStartAt() }); error.value = null }
        .onFailure { error.value = it.message ?: "Couldn't load events." }
    // Cleared on both outcomes, even when it was never set to true.
    loading.value = false
}
