package app.cylara

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.CylaRaDetail
import app.core.model.CylaRaSummary
import kotlinx.coroutines.delay

/** Polls the room's details every 3s, keeping the last value when a fetch fails. */
internal class PollJoinStatusCoroutine(
    private val room: CylaRaSummary,
    private val statusState: MutableState<CylaRaDetail?>,
) : SuspendFunction0<Unit> {
    override suspend fun invoke() {
        // Runs until the enclosing coroutine is cancelled, which delay observes between fetches.
        while (true) {
            val fresh = try { ApiClient.fetchCylaRa(room.id) } catch (_: Throwable) { null }
            statusState.value = fresh ?: statusState.value
            delay(3_000)
        }
    }
}
