package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api2.ApiException
import app.core.model.Event
import app.core.model.EventDetail

internal class BuyTicketCoroutine(
    private val event: Event,
    private val ticketState: MutableState<EventDetail?>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) : SuspendFunction0<Unit> {
    /** The form lowered code (LaunchOnceAction) builds it in, with a trailing continuation it doesn't use. */
    constructor(event: Event, ticketState: MutableState<EventDetail?>, errorState: MutableState<String?>, loadingState: MutableState<Boolean>, completion: Any?) :
        this(event, ticketState, errorState, loadingState)

    override suspend fun invoke() {
        try {
            val purchased = ApiClient.purchaseEventTicket(event.id)
            // A false result leaves ticketState unchanged and sets no error.
            if (purchased) {
                // After a successful purchase, a failed refetch keeps the old detail and says the
                // ticket is bought, so it isn't bought again.
                try { ticketState.value = ApiClient.fetchEvent(event.id) } catch (_: Throwable) {
                    errorState.value = "Your ticket is bought, but the event couldn't be reloaded. Open it again."
                }
            }
        } catch (e: ApiException) {
            // Status 400 means too few coins; other codes show the server message unless blank.
            errorState.value = when (e.statusCode) {
                400 -> "You don't have enough coins for this ticket. Top up your wallet and try again."
                else -> e.serverMessage.takeIf { it.isNotBlank() } ?: "Couldn't buy the ticket."
            }
        } catch (e: Exception) {
            errorState.value = e.message ?: "Couldn't buy the ticket."
        } finally {
            loadingState.value = false
        }
    }
}
