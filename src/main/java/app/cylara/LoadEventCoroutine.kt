/*
 * Loads the event's detail into eventState. On success it clears the error, on any failure it
 * stores the throwable's message, and it always clears loading at the end.
 */
package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.Event
import app.core.model.EventDetail

internal class LoadEventCoroutine(
    private val event: Event,
    private val eventState: MutableState<EventDetail?>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
) : SuspendFunction0<Unit> {
    override suspend fun invoke() {
        // Loading turns on only when no detail is shown yet, so a reload keeps the old detail on
        // screen.
        if (eventState.value == null) loadingState.value = true
        try {
            eventState.value = ApiClient.fetchEvent(event.id)
            errorState.value = null
        } catch (e: Throwable) {
            errorState.value = e.message ?: "Couldn't load this event."
        } finally {
            loadingState.value = false
        }
    }
}
