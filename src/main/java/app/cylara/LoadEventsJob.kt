package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.Event

// Fetches the events sorted by start. `loading` only shows while the list is
// empty; a reload keeps the visible list. A failure shows its message.
internal suspend fun loadEventsJob(
    events: MutableState<List<Event>>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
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
