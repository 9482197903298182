/*
 * Leaves an event. When endsEvent is set, it first asks the server to end the event and ignores
 * any failure. Then it clears the error and increments the counter.
 */
package app.cylara

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.Event

internal class LeaveEventCoroutine(
    private val endsEvent: Boolean,
    private val event: Event,
    private val errorState: MutableState<String?>,
    private val counter: MutableIntState,
) : SuspendFunction0<Unit> {
    override suspend fun invoke() {
        if (endsEvent) {
            try { ApiClient.endEvent(event.id) } catch (_: Throwable) { /* swallow */ }
        }
        errorState.value = null
        counter.intValue++
    }
}
