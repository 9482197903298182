package app.cylara

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun clearMessageCoroutine(messageState: MutableState<String?>) {
    // Show the message briefly, then clear it.
    if (messageState.value != null) {
        delay(1_800)
        // Clears whichever message is current once the delay ends, including one set during the
        // wait.
        messageState.value = null
    }
}
