/*
 * Fetches a token for the event and stores it as an EventWatch that doesn't publish, or turns a
 * failure into a message for the user. The loading flag is cleared however it ends.
 */
package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api2.ApiException
import app.core.model.Event

internal class JoinEventCoroutine(
    private val event: Event,
    private val joinState: MutableState<EventWatch?>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) : SuspendFunction0<Unit> {
    /** The form lowered code (LaunchOnceAction) builds it in, with a trailing continuation it doesn't use. */
    constructor(event: Event, joinState: MutableState<EventWatch?>, errorState: MutableState<String?>, loadingState: MutableState<Boolean>, completion: Any?) :
        this(event, joinState, errorState, loadingState)

    override suspend fun invoke() {
        try {
            val token = ApiClient.fetchEventToken(event.id)
            // Only the token's join part is kept, and publish is always false here.
            joinState.value = EventWatch(join = token.join, publish = false)
        } catch (e: ApiException) {
            // Status 403 means there is no ticket and 409 means the event hasn't started. Other
            // codes show the server's message, or a fallback when it is blank.
            errorState.value = when (e.statusCode) {
                403 -> "You need a ticket to watch this event."
                409 -> "This event hasn't started yet. Check back at start time."
                else -> e.serverMessage.takeIf { it.isNotBlank() } ?: "Couldn't join the event."
            }
        } catch (e: Exception) {
            errorState.value = e.message ?: "Couldn't join the event."
        } finally {
            // A finally block runs on success, on each caught failure and on cancellation, so
            // loading never stays on.
            loadingState.value = false
        }
    }
}
