package app.auth2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.progressDelay(
    shortDelay: Boolean,
    loadingState: s.c_2,
    errorState: s.c_2,
    retryState: s.c_2,
    onDone: MutableState<() -> Unit>,
) {
    launch {
        fadeIn(loadingState, shortDelay)
    }
    launch {
        pulse(errorState)
    }
    launch {
        delayedFade(retryState, shortDelay)
    }
    // The three animations run concurrently. onDone fires after 600 ms or 1800 ms whether or not
    // they have finished.
    delay(if (shortDelay) 600L else 1_800L)
    onDone.value()
}
