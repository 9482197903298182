package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api2.ApiException
import app.core.model.Event
import app.core.model.EventInfo

/** Starts the event; on success marks it live and stores the publishing watch join. */
suspend fun startEventCoroutine(
    event: Event,
    detailState: MutableState<EventInfo?>,
    watchState: MutableState<EventWatch?>,
    errorMessage: MutableState<String>,
    loading: MutableState<Boolean>,
) {
    // A null detail stays null here, and the watch join is still stored.
    try {
        val res = ApiClient.startEvent(event.id)
        detailState.value = detailState.value?.copy(status = "live")
        watchState.value = EventWatch(join = res.join, publish = true)
    } catch (e: ApiException) {
        // A blank server message falls back to the generic text.
        errorMessage.value = e.serverMessage.ifBlank { "Couldn't start the event." }
    } catch (e: Exception) {
        errorMessage.value = e.message ?: "Couldn't start the event."
    } finally {
        // Runs on success and on either failure, so loading never stays on.
        loading.value = false
    }
}
